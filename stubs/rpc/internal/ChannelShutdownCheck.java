// Stand-in for the RPC library's channel shutdown check holder.
package rpc.internal;

public class ChannelShutdownCheck {
    public final Holder holder = new Holder();

    public static final class Holder {
        // The channel.
        public Object channel;
    }
}
