// Stand-in for the RPC library's balancer provider and its config.
package rpc.internal;

public class BalancerPolicySelection {
    public final rpcapi.LoadBalancerProvider provider;
    public final Object config;

    public BalancerPolicySelection(rpcapi.LoadBalancerProvider provider, Object config) {
        this.provider = provider;
        this.config = config;
    }
}
