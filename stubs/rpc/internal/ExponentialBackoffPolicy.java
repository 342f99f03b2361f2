// Stand-in for the RPC library's exponential reconnect backoff (1 s, times 1.6, at most 120 s).
package rpc.internal;

public class ExponentialBackoffPolicy {
    long next = 1_000_000_000L;

    // The next backoff, in ns.
    public long nextBackoffNanos() {
        long current = next;
        next = Math.min((long) (next * 1.6), 120_000_000_000L);
        return current;
    }

    // Provider of these policies.
    public static final class Provider {
    }
}
