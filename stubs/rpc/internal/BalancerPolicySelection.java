// Stand-in for the RPC library's balancer provider and its config.
package rpc.internal;

public class BalancerPolicySelection {
    public final q6.U_2 provider;
    public final Object config;

    public BalancerPolicySelection(q6.U_2 provider, Object config) {
        this.provider = provider;
        this.config = config;
    }
}
