// Stand-in for the RPC library's exponential reconnect backoff (1 s, times 1.6, at most 120 s).
package rpc.internal;

public class o0_2 {
    long next = 1_000_000_000L;

    // The next backoff, in ns.
    public long a() {
        long current = next;
        next = Math.min((long) (next * 1.6), 120_000_000_000L);
        return current;
    }

    // Provider of these policies.
    public static final class a_2 {
    }
}
