// Stand-in for an appcompat multi-role holder: an attributes builder, or a dialog with its session state.
package androidx.appcompat.app;

import java.util.IdentityHashMap;

public class PendingStateHolder {
    // Builder: the base q6.b_2 attributes. Dialog: its session state.
    public Object state;
    // Builder: pending entries (IdentityHashMap, created lazily). Dialog: its action (Runnable).
    public Object pending;

    public PendingStateHolder(Object attributes) {
        this.state = attributes;
    }

    public void put(Object key, Object value) {
        if (pending == null) {
            pending = new IdentityHashMap<>();
        }
        ((IdentityHashMap) pending).put(key, value);
    }

    // Merges the pending entries into the base attributes, keeps and returns the result.
    public q6.b_2 build() {
        IdentityHashMap map = new IdentityHashMap<>(((q6.b_2) state).a);
        if (pending != null) {
            map.putAll((IdentityHashMap) pending);
            pending = null;
        }
        state = new q6.b_2(map);
        return (q6.b_2) state;
    }

    // Dialog role: performs the dialog's action.
    public void runPending() {
        ((Runnable) pending).run();
    }
}
