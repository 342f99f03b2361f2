// Stand-in for the direction of a logged HTTP/2 frame.
package logging;

public enum FrameDirection {
    INBOUND, OUTBOUND;

    public static String label(int direction) {
        return values()[direction].name();
    }
}
