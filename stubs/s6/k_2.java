// Stand-in for the RPC library's picker that fails every pick.
package s6;

public class k_2 extends j_2 {
    public final rpc.CallStatus a;

    public k_2(rpc.CallStatus failure) {
        a = failure;
    }
}
