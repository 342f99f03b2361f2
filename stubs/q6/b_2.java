// Stand-in for the RPC library's attributes.
package q6;

import java.util.IdentityHashMap;

public class b_2 {
    public final IdentityHashMap a;

    public b_2(IdentityHashMap map) {
        a = map;
    }
}
