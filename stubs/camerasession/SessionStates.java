// Stand-in for CameraX's capture-session state enum, stored as its ordinal.
package camerasession;

public class SessionStates {
    public static final int RELEASED = 7;
    private static final String[] NAMES = {
        "UNINITIALIZED", "INITIALIZED", "GET_SURFACE", "OPENING", "OPENED", "CLOSED", "RELEASING", "RELEASED"
    };

    public static int ordinal(int state) {
        return state;
    }

    public static String name(int state) {
        return NAMES[state];
    }
}
