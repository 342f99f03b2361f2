// Stand-in for gRPC's managed channel (its in-use tracking of the pending transport).
package rpc;

import java.util.HashSet;
import java.util.Set;

public class ManagedChannelCore {
    public final InUseTracker inUseTracker = new InUseTracker();
    public final Object pendingTransport;

    public ManagedChannelCore(Object pendingTransport) {
        this.pendingTransport = pendingTransport;
    }

    /** The objects currently in use; the channel is in use while any is. */
    public static class InUseTracker {
        public final Set<Object> inUse = new HashSet<>();

        public void update(Object obj, boolean inUse) {
            if (inUse) {
                this.inUse.add(obj);
            } else {
                this.inUse.remove(obj);
            }
        }
    }
}
