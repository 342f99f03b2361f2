// Stand-in for the RPC library's step that takes a pending stream off the channel's queue.
package rpc.internal;

public class PendingStreamRemoval implements Runnable {
    final ManagedChannelImpl channel;
    final PendingStream stream;

    public PendingStreamRemoval(ManagedChannelImpl channel, PendingStream stream) {
        this.channel = channel;
        this.stream = stream;
    }

    @Override
    public void run() {
        channel.pendingStreams.remove(stream);
        if (channel.pendingStreams.isEmpty()) {
            channel.pendingStreams = null;
            channel.inUseState.updateObjectInUse(channel.pendingStreamsInUseObject, false);
        }
    }
}
