// Stand-in for a multi-role task; the kind picks the action on the target.
package tasks;

import java.util.concurrent.Future;

public final class Task implements Runnable {
    final Object target;
    final int kind;

    public Task(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The output future was cancelled: cancel the input too.
                ((Future) target).cancel(false);
                return;
            case 18: {
                // The delayed close of the transport kept after an address change.
                rpc.internal.InternalSubchannel subchannel = (rpc.internal.InternalSubchannel) ((futures.internal.DispatchRunnable) target).second;
                subchannel.shutdownDueToUpdateTask = null;
                subchannel.shutdownDueToUpdateTransport.shutdown(rpc.CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                subchannel.shutdownDueToUpdateTransport = null;
                return;
            }
            case 20:
                // A pending stream taken from the queue goes on.
                ((rpc.internal.PendingStream) target).proceed();
                return;
            default:
                // 24: the balancer rejected the resolution; the config handler counts it.
                ((rpc.internal.ServiceConfigHandler) target).serializer.rejectedResolutions++;
        }
    }
}
