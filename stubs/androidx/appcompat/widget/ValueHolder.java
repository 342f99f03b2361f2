// Stand-in for an appcompat multi-role holder (kind 20: a to-string value node; also an image-writer holder).
package androidx.appcompat.widget;

public class ValueHolder {
    public Object item;
    public Object value;
    public Object next;

    // The kind names the role only; every role holds the same fields.
    public ValueHolder(int kind) {
    }
}
