// Stand-in for the RPC library's balancer provider and its config.
package s6;

public class C2_2 {
    public final rpcapi.LoadBalancerProvider a;
    public final Object b;

    public C2_2(rpcapi.LoadBalancerProvider provider, Object config) {
        a = provider;
        b = config;
    }
}
