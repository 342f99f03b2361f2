// Stand-in for the RPC library's serializing forwarder of server stream events.
package rpc.internal;

public class ServerStreamEventForwarder {
    public final Listener listener;

    public ServerStreamEventForwarder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void a(rpcapi.StreamEvent event);

        void i(rpcapi.StreamEvent event);

        void f(rpcapi.StreamEvent event);

        void onTrace(rpcapi.ServerTrace trace);

        void onStatus(rpc.CallStatus status);
    }
}
