// Stand-in for the RPC library's balancer helper: the channel's balancing state.
package rpc.internal;

public class ChannelBalancerHelper {
    public BalancerHolder balancerHolder;
    public ManagedChannelImpl channel;
    public q6.ConnectivityState state;
    public BufferingPicker picker;

    public void updateBalancingState(q6.ConnectivityState state, BufferingPicker picker) {
        this.state = state;
        this.picker = picker;
    }
}
