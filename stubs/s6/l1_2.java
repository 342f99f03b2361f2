// Stand-in for the RPC library's balancer helper: the channel's balancing state.
package s6;

public class l1_2 {
    public i_2 a;
    public ManagedChannelImpl b;
    public rpcapi.ConnectivityState c;
    public j_2 d;

    public void f(rpcapi.ConnectivityState state, j_2 picker) {
        c = state;
        d = picker;
    }
}
