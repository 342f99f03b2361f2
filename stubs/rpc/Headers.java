// Stand-in for the RPC library's metadata: several values per key.
package rpc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Headers {
    private final Map<Object, List<String>> values = new LinkedHashMap<>();

    public void put(Object key, String value) {
        values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    // The last value for the key, or null.
    public Object get(Object key) {
        List<String> list = values.get(key);
        return list == null ? null : list.get(list.size() - 1);
    }

    public void discardAll(Object key) {
        values.remove(key);
    }
}
