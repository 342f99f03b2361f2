// Stand-in for the RPC library's serializing forwarder of server stream events.
package rpc.internal;

public class ServerStreamEventForwarder {
    public final Listener listener;

    public ServerStreamEventForwarder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void a(q6.o_2 event);

        void i(q6.z_2 event);

        void f(q6.x_2 event);

        void onTrace(x6.ServerTrace trace);

        void onStatus(q6.y0_2 status);
    }
}
