// Stand-in for the common-library to-string helper: a label and a chain of u1_2 value nodes.
package O0;

import androidx.appcompat.widget.u1_2;

public final class ToStringHelper {
    final String label;
    final u1_2 head = new u1_2(20);
    // The last node of the chain.
    public Object r = head;

    public ToStringHelper(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(label).append('{');
        for (u1_2 node = (u1_2) head.q; node != null; node = (u1_2) node.q) {
            sb.append(node.p).append(node.q != null ? ", " : "");
        }
        return sb.append('}').toString();
    }
}
