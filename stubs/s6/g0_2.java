// Stand-in for the RPC library's serializing forwarder of player-side events.
package s6;

public class g0_2 {
    public final Listener e;

    public g0_2(Listener listener) {
        e = listener;
    }

    public interface Listener {
        void b(app.media.ProxyAdapter adapter);

        void e(rpcapi.StreamEvent event);
    }
}
