// Stand-in for the RPC library's load-balancer provider.
package rpcapi;

public abstract class LoadBalancerProvider {
    public abstract LoadBalancer newLoadBalancer(s6.l1_2 helper);

    // The policy name.
    public abstract Object policyName();
}
