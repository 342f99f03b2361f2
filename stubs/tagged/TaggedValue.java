// Stand-in for a value with a kind tag.
package tagged;

public final class TaggedValue {
    public final String value;
    public final int kind;

    public TaggedValue(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
