// Stand-in for gRPC's client stream transport state.
package transport;

import rpcapi.CallHeaders;

public class StreamState {
    public final Object lock = new Object();
    public CallHeaders headers;
    public String path;

    /** Starts the stream: the headers are sent for the path. Called under state.lock. */
    public static void streamReady(StreamState state, CallHeaders headers, String path) {
        state.headers = headers;
        state.path = path;
    }
}
