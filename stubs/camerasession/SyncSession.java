// Stand-in for CameraX's synchronized capture session (held surfaces, close workaround, registry).
package camerasession;

import java.util.List;

public class SyncSession {
    public final Object lock = new Object();
    public List<?> heldSurfaces;
    public CloseQuirk closeQuirk;
    public SessionRegistry registry;

    public SyncSession(List<?> heldSurfaces, CloseQuirk closeQuirk, SessionRegistry registry) {
        this.heldSurfaces = heldSurfaces;
        this.closeQuirk = closeQuirk;
        this.registry = registry;
    }

    /** Workaround run when the session ends. */
    public interface CloseQuirk {
        void onSessionEnd();
    }
}
