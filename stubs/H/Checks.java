// Stand-in for the precondition helpers.
package H;

public final class Checks {
    public static void y(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void w(String template, boolean expression, Object arg) {
        if (!expression) {
            throw new IllegalStateException(template.replace("%s", String.valueOf(arg)));
        }
    }

    public static void l(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Object t(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }
}
