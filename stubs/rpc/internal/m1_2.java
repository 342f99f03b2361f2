// Stand-in for the RPC library's name-resolver listener.
package rpc.internal;

public class m1_2 {
    public ChannelBalancerHelper a;
    // The resolver it listens to.
    public Object b;
    public ManagedChannelImpl c;

    // A resolution error.
    public void a(q6.y0_2 error) {
        new futures.internal.DispatchRunnable(23, error, this).run();
    }
}
