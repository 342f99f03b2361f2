// Stand-in for the RPC library's config handler's serializer; c counts resolutions the balancer rejected since the last accepted one.
package rpc.internal;

public class p_2 {
    public final q6.F0_2 b;
    public int c;

    public p_2(q6.F0_2 syncContext) {
        b = syncContext;
    }

    public void a(Runnable task) {
        b.execute(task);
    }
}
