// Stand-in for the RPC library's parsed config or error.
package q6;

public class l0_2 {
    public y0_2 a;
    public Object b;
}
