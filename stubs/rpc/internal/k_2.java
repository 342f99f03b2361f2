// Stand-in for the RPC library's picker that fails every pick.
package rpc.internal;

public class k_2 extends j_2 {
    public final q6.y0_2 a;

    public k_2(q6.y0_2 failure) {
        a = failure;
    }
}
