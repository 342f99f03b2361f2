// Stand-in for a character matcher that matches one character.
package text;

public final class SingleCharMatcher {
    private final char c;

    public SingleCharMatcher(char c) {
        this.c = c;
    }

    public boolean matches(char ch) {
        return ch == c;
    }
}
