// Stand-in for a state precondition.
package preconditions;

public final class StateCheck {
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
