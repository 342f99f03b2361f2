// Stand-in for the RPC library's config handler.
package rpc.internal;

public class v2_2 {
    // Attributes key of the service-config state (t2_2).
    public static final Object d = new q6.a_2();
    public p_2 b;
}
