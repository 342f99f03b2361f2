// Stand-in for CameraX's capture session (its lock, opener and state).
package camerasession;

public class CaptureSessionCore {
    public final Object lock = new Object();
    public Opener opener;
    /** A SessionStates ordinal. */
    public int state;

    public CaptureSessionCore(Opener opener, int state) {
        this.opener = opener;
        this.state = state;
    }

    /** Completes the close: the session ends released. */
    public void finishClose() {
        state = SessionStates.RELEASED;
    }

    /** Opens the session; stop() abandons an open in progress. */
    public interface Opener {
        void stop();
    }
}
