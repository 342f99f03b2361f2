// Stand-in for an appcompat multi-role holder: an attributes builder, or a dialog with its session state.
package androidx.appcompat.app;

import java.util.IdentityHashMap;

public class s_2 {
    // Builder: the base q6.b_2 attributes. Dialog: its session state.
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
    public q6.b_2 M() {
        IdentityHashMap map = new IdentityHashMap<>(((q6.b_2) o).a);
        if (p != null) {
            map.putAll((IdentityHashMap) p);
            p = null;
        }
        o = new q6.b_2(map);
        return (q6.b_2) o;
    }

    // Dialog role: performs the dialog's action.
    public void N() {
        ((Runnable) p).run();
    }
}
