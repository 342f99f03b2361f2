// Stand-in for the character matcher that matches nothing.
package text;

public final class EmptyMatcher {
    public static final EmptyMatcher INSTANCE = new EmptyMatcher();
}
