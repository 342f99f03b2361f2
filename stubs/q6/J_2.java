// Stand-in for the RPC library's config selector.
package q6;

public class J_2 {
    // Attributes key of the resolver's config selector.
    public static final a_2 a = new a_2();
}
