// Stand-in for the RPC library's client stream.
package rpc.internal;

public interface ClientStream {
    // Starts the stream with the listener.
    void start(stream.StreamListener listener);

    // Cancels the stream.
    void cancel(rpc.CallStatus status);
}
