// Stand-in for the RPC library's balancer provider source: registry and default policy.
package rpc.internal;

public class n_2 {
    public final Registry a = new Registry();
    public String b;

    public static final class Registry {
        public final java.util.Map<String, q6.U_2> a = new java.util.HashMap<>();

        public q6.U_2 b(String name) {
            return a.get(name);
        }
    }
}
