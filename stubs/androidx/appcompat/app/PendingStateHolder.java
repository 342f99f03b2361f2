// Stand-in for an appcompat multi-role holder: an attributes builder, or a dialog with its session state.
package androidx.appcompat.app;

import java.util.IdentityHashMap;

public class PendingStateHolder {
    // Builder: the base rpcapi.Attributes. Dialog: its session state.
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
    public rpcapi.Attributes build() {
        IdentityHashMap map = new IdentityHashMap<>(((rpcapi.Attributes) state).entries);
        if (pending != null) {
            map.putAll((IdentityHashMap) pending);
            pending = null;
        }
        state = new rpcapi.Attributes(map);
        return (rpcapi.Attributes) state;
    }

    // Dialog role: performs the dialog's action.
    public void runPending() {
        ((Runnable) pending).run();
    }
}
