// Stand-in for the RPC library's client stream.
package rpc.internal;

public interface E_2 {
    // Starts the stream with the listener.
    void n(stream.StreamListener listener);

    // Cancels the stream.
    void l(q6.y0_2 status);
}
