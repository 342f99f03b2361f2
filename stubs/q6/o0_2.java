// Stand-in for the RPC library's name-resolution result.
package q6;

public class o0_2 {
    public java.util.List a;
    public b_2 b;
    public l0_2 c;
}
