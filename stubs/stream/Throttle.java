// Stand-in for the retry throttle: a token bucket counted in thousandths of a token.
package stream;

import java.util.concurrent.atomic.AtomicInteger;

public final class Throttle {
    public final int maxTokens;
    public final int threshold;
    public final int tokenRatio;
    public final AtomicInteger tokenCount;

    public Throttle(int maxTokens, int tokenRatio) {
        this.maxTokens = maxTokens;
        this.threshold = maxTokens / 2;
        this.tokenRatio = tokenRatio;
        this.tokenCount = new AtomicInteger(maxTokens);
    }

    // Takes one token (1000) for the failure; false once the count is at or below the threshold.
    public boolean onQualifiedFailure() {
        int current;
        int next;
        do {
            current = tokenCount.get();
            if (current == 0) {
                return false;
            }
            next = Math.max(current - 1000, 0);
        } while (!tokenCount.compareAndSet(current, next));
        return next > threshold;
    }
}
