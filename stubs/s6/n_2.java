// Stand-in for the RPC library's balancer provider source: registry and default policy.
package s6;

public class n_2 {
    public final Registry a = new Registry();
    public String b;

    public static final class Registry {
        public final java.util.Map<String, rpcapi.LoadBalancerProvider> a = new java.util.HashMap<>();

        public rpcapi.LoadBalancerProvider b(String name) {
            return a.get(name);
        }
    }
}
