// Stand-in for the RPC library's load-balancer provider.
package rpcapi;

public abstract class LoadBalancerProvider {
    public abstract LoadBalancer newLoadBalancer(rpc.internal.ChannelBalancerHelper helper);

    // The policy name.
    public abstract Object policyName();
}
