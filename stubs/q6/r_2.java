// Stand-in for the RPC library's state and status pair.
package q6;

public class r_2 {
    public final ConnectivityState a;
    public final y0_2 b;

    public r_2(ConnectivityState state, y0_2 status) {
        a = state;
        b = status;
    }
}
