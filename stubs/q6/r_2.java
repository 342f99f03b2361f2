// Stand-in for the RPC library's state and status pair.
package q6;

public class r_2 {
    public final ConnectivityState a;
    public final rpc.CallStatus b;

    public r_2(ConnectivityState state, rpc.CallStatus status) {
        a = state;
        b = status;
    }
}
