// Stand-in for the RPC library's subchannel task (kind 0: reconnect).
package rpc.internal;

public class SubchannelReconnectTask implements Runnable {
    final InternalSubchannel subchannel;

    public SubchannelReconnectTask(InternalSubchannel subchannel, int kind) {
        this.subchannel = subchannel;
    }

    @Override
    public void run() {
        subchannel.reconnectTask = null;
        InternalSubchannel.startNewTransport(subchannel);
    }
}
