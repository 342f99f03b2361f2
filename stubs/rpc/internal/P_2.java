// Stand-in for the RPC library's step that takes a pending stream off the channel's queue.
package rpc.internal;

public class P_2 implements Runnable {
    final ManagedChannelImpl channel;
    final q1_2 stream;

    public P_2(ManagedChannelImpl channel, q1_2 stream) {
        this.channel = channel;
        this.stream = stream;
    }

    @Override
    public void run() {
        channel.A.remove(stream);
        if (channel.A.isEmpty()) {
            channel.A = null;
            channel.X.c(channel.B, false);
        }
    }
}
