// Stand-in for an appcompat multi-role holder (kind 20: a to-string value node; also an image-writer holder).
package androidx.appcompat.widget;

public class u1_2 {
    public Object o;
    public Object p;
    public Object q;

    // The kind names the role only; every role holds the same fields.
    public u1_2(int kind) {
    }
}
