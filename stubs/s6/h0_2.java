// Stand-in for the RPC library's serializing forwarder of server stream events.
package s6;

public class h0_2 {
    public final Listener c;

    public h0_2(Listener listener) {
        c = listener;
    }

    public interface Listener {
        void a(rpcapi.StreamEvent event);

        void i(rpcapi.StreamEvent event);

        void f(rpcapi.StreamEvent event);

        void h(rpcapi.ServerTrace trace);

        void l(rpc.CallStatus status);
    }
}
