// Stand-in for the RPC library's resolved addresses.
package q6;

public class S_2 {
    public final java.util.List a;
    public final b_2 b;
    public final Object c;

    public S_2(java.util.List addresses, b_2 attributes, Object policyConfig) {
        a = addresses;
        b = attributes;
        c = policyConfig;
    }
}
