// Stand-in for a small keyed store: a LinkedHashMap with a mode flag.
package sample;

import java.util.LinkedHashMap;

public class KeyedStore extends LinkedHashMap {
    public final int mode;

    public KeyedStore(int capacity, float loadFactor, boolean accessOrder, int mode) {
        super(capacity, loadFactor, accessOrder);
        this.mode = mode;
    }
}
