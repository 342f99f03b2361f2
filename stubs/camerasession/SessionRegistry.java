// Stand-in for CameraX's repository of open capture sessions.
package camerasession;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SessionRegistry {
    public final Object lock = new Object();
    /** Open sessions in the order they were opened. */
    public final LinkedHashSet<Object> sessions = new LinkedHashSet<>();

    /** Closes the sessions opened before the given one: they leave the registry. */
    public void closeOthers(SyncSession session) {
        synchronized (lock) {
            List<Object> before = new ArrayList<>();
            for (Object other : sessions) {
                if (other == session) {
                    sessions.removeAll(before);
                    return;
                }
                before.add(other);
            }
        }
    }
}
