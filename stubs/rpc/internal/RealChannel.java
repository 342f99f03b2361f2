// Stand-in for the RPC library's real channel: holds the config selector and reprocesses pending streams.
package rpc.internal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class RealChannel {
    public final AtomicReference configSelector = new AtomicReference(ManagedChannelImpl.INITIAL_PENDING_SELECTOR);
    public final ManagedChannelImpl channel;

    public RealChannel(ManagedChannelImpl channel) {
        this.channel = channel;
    }

    // Sets the selector; queued streams go on with it.
    public void updateConfigSelector(rpcapi.ConfigSelector selector) {
        configSelector.set(selector);
        if (channel.pendingStreams != null) {
            for (Object stream : new ArrayList<>(channel.pendingStreams)) {
                new futures.internal.DispatchRunnable(26, new PendingStreamRemoval(channel, (PendingStream) stream), stream).run();
            }
        }
    }
}
