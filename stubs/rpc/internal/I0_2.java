// Stand-in for the RPC library's subchannel task (kind 0: reconnect).
package rpc.internal;

public class I0_2 implements Runnable {
    final InternalSubchannel subchannel;

    public I0_2(InternalSubchannel subchannel, int kind) {
        this.subchannel = subchannel;
    }

    @Override
    public void run() {
        subchannel.o = null;
        InternalSubchannel.g(subchannel);
    }
}
