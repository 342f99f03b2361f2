// Stand-in for the RPC library's config handler's serializer; it counts resolutions the balancer rejected since the last accepted one.
package rpc.internal;

public class ServiceConfigSerializer {
    public final rpcapi.SynchronizationContext syncContext;
    public int rejectedResolutions;

    public ServiceConfigSerializer(rpcapi.SynchronizationContext syncContext) {
        this.syncContext = syncContext;
    }

    public void execute(Runnable task) {
        syncContext.execute(task);
    }
}
