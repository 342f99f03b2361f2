// Stand-in for the RPC library's balancer provider source: registry and default policy.
package rpc.internal;

public class BalancerProviderSource {
    public final Registry registry = new Registry();
    public String defaultPolicy;

    public static final class Registry {
        public final java.util.Map<String, rpcapi.LoadBalancerProvider> providers = new java.util.HashMap<>();

        public rpcapi.LoadBalancerProvider getProvider(String name) {
            return providers.get(name);
        }
    }
}
