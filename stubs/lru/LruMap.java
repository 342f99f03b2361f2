// Stand-in for an LRU map bounded by its cache's maxSize.
package lru;

import caching.BoundedCache;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap extends LinkedHashMap<Object, Object> {
    private final BoundedCache owner;

    public LruMap(BoundedCache owner, int initialCapacity) {
        super(initialCapacity, 0.75f, true);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > owner.maxSize;
    }
}
