// Stand-in for the RPC library's config handler's serializer; c counts resolutions the balancer rejected since the last accepted one.
package s6;

public class p_2 {
    public final rpcapi.SynchronizationContext b;
    public int c;

    public p_2(rpcapi.SynchronizationContext syncContext) {
        b = syncContext;
    }

    public void a(Runnable task) {
        b.execute(task);
    }
}
