// Stand-in for the RPC library's serializing forwarder of server stream events.
package s6;

public class h0_2 {
    public final Listener c;

    public h0_2(Listener listener) {
        c = listener;
    }

    public interface Listener {
        void a(q6.o_2 event);

        void i(q6.z_2 event);

        void f(q6.x_2 event);

        void h(x6.ServerTrace trace);

        void l(rpc.CallStatus status);
    }
}
