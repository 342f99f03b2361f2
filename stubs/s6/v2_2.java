// Stand-in for the RPC library's config handler.
package s6;

public class v2_2 {
    // Attributes key of the service-config state (t2_2).
    public static final Object d = new rpcapi.AttributeKey();
    public p_2 b;
}
