// Stand-in for the RPC library's client stream.
package s6;

public interface E_2 {
    // Starts the stream with the listener.
    void n(stream.StreamListener listener);

    // Cancels the stream.
    void l(rpc.CallStatus status);
}
