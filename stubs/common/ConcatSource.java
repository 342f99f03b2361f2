// Stand-in for the concatenating media source's shared placeholder value.
package common;

public final class ConcatSource {
    public static final Object placeholder = new Object();
}
