// Stand-in for the RPC library's name-resolver listener.
package rpc.internal;

public class NameResolverListener {
    public ChannelBalancerHelper balancerHelper;
    // The resolver it listens to.
    public Object resolver;
    public ManagedChannelImpl channel;

    // A resolution error.
    public void onError(rpc.CallStatus error) {
        new futures.internal.DispatchRunnable(23, error, this).run();
    }
}
