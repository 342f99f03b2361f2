// Stand-in for the RPC library's real channel: holds the config selector and reprocesses pending streams.
package s6;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class r1_2 {
    public final AtomicReference a = new AtomicReference(ManagedChannelImpl.h0);
    public final ManagedChannelImpl d;

    public r1_2(ManagedChannelImpl channel) {
        d = channel;
    }

    // Sets the selector; queued streams go on with it.
    public void h(rpcapi.ConfigSelector selector) {
        a.set(selector);
        if (d.A != null) {
            for (Object stream : new ArrayList<>(d.A)) {
                new futures.internal.DispatchRunnable(26, new P_2(d, (q1_2) stream), stream).run();
            }
        }
    }
}
