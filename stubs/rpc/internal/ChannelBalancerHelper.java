// Stand-in for the RPC library's balancer helper: the channel's balancing state.
package rpc.internal;

public class ChannelBalancerHelper {
    public BalancerHolder balancerHolder;
    public ManagedChannelImpl channel;
    public rpcapi.ConnectivityState state;
    public BufferingPicker picker;

    public void updateBalancingState(rpcapi.ConnectivityState state, BufferingPicker picker) {
        this.state = state;
        this.picker = picker;
    }
}
