// Stand-in for the RPC library's load-balancer provider.
package q6;

public abstract class U_2 {
    public abstract P_2 a(rpc.internal.ChannelBalancerHelper helper);

    // The policy name.
    public abstract Object b();
}
