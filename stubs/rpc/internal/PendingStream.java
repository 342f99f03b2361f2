// Stand-in for the RPC library's pending stream that waits for a config selector.
package rpc.internal;

public class PendingStream {
    public final RealChannel realChannel;
    final Runnable start;

    public PendingStream(RealChannel channel, Runnable start) {
        realChannel = channel;
        this.start = start;
    }

    // The stream proceeds.
    public void proceed() {
        start.run();
    }
}
