// Stand-in for the RPC library's balancer provider and its config.
package rpc.internal;

public class C2_2 {
    public final q6.U_2 a;
    public final Object b;

    public C2_2(q6.U_2 provider, Object config) {
        a = provider;
        b = config;
    }
}
