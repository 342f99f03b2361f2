// Stand-in for the RPC library's channel shutdown check holder.
package rpc.internal;

public class d0_2 {
    public final Holder h = new Holder();

    public static final class Holder {
        // The channel.
        public Object o;
    }
}
