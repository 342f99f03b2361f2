// Stand-in for the RPC library's serializing forwarder of player-side events.
package rpc.internal;

public class PlayerEventForwarder {
    public final Listener listener;

    public PlayerEventForwarder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAdapter(app.media.ProxyAdapter adapter);

        void onEvent(rpcapi.StreamEvent event);
    }
}
