// Stand-in for the subchannel's index into its address groups.
package J5;

import java.util.List;

public class AddressIndex {
    // List of rpcapi.AddressGroup groups; b selects the group, c the address inside it.
    public Object d;
    public int b;
    public int c;

    public AddressIndex(List groups) {
        d = groups;
    }

    public void d() {
        b = 0;
        c = 0;
    }
}
