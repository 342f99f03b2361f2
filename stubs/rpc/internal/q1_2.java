// Stand-in for the RPC library's pending stream that waits for a config selector.
package rpc.internal;

public class q1_2 {
    public final r1_2 n;
    final Runnable start;

    public q1_2(r1_2 channel, Runnable start) {
        n = channel;
        this.start = start;
    }

    // The stream proceeds.
    public void d() {
        start.run();
    }
}
