// Stand-in for the common-library to-string helper: a label and a chain of ValueHolder nodes.
package objects;

import androidx.appcompat.widget.ValueHolder;

public final class ToStringHelper {
    final String label;
    final ValueHolder head = new ValueHolder(20);
    // The last node of the chain.
    public Object last = head;

    public ToStringHelper(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(label).append('{');
        for (ValueHolder node = (ValueHolder) head.next; node != null; node = (ValueHolder) node.next) {
            sb.append(node.value).append(node.next != null ? ", " : "");
        }
        return sb.append('}').toString();
    }
}
