// Stand-in for the subchannel's index into its address groups.
package subchannels;

import java.util.List;

public class AddressIndex {
    // List of rpcapi.AddressGroup groups; groupIndex selects the group, indexInGroup the address inside it.
    public List groups;
    public int groupIndex;
    public int indexInGroup;

    public AddressIndex(List groups) {
        this.groups = groups;
    }

    public void reset() {
        groupIndex = 0;
        indexInGroup = 0;
    }
}
