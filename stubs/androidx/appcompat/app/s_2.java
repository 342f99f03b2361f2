// Stand-in for an appcompat multi-role holder: an attributes builder, or a dialog with its session state.
package androidx.appcompat.app;

import java.util.IdentityHashMap;

public class s_2 {
    // Builder: the base rpcapi.Attributes. Dialog: its session state.
    public Object o;
    // Builder: pending entries (IdentityHashMap, created lazily). Dialog: its action (Runnable).
    public Object p;

    public s_2(Object attributes) {
        this.o = attributes;
    }

    public void a0(Object key, Object value) {
        if (p == null) {
            p = new IdentityHashMap<>();
        }
        ((IdentityHashMap) p).put(key, value);
    }

    // Merges the pending entries into the base attributes, keeps and returns the result.
    public rpcapi.Attributes M() {
        IdentityHashMap map = new IdentityHashMap<>(((rpcapi.Attributes) o).entries);
        if (p != null) {
            map.putAll((IdentityHashMap) p);
            p = null;
        }
        o = new rpcapi.Attributes(map);
        return (rpcapi.Attributes) o;
    }

    // Dialog role: performs the dialog's action.
    public void N() {
        ((Runnable) p).run();
    }
}
