// Stand-in for the RPC library's attributes.
package rpcapi;

import java.util.IdentityHashMap;

public class Attributes {
    public final IdentityHashMap entries;

    public Attributes(IdentityHashMap map) {
        entries = map;
    }
}
