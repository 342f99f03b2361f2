// Stand-in for a retry plan: whether to retry, and after how many nanoseconds.
package androidx.appcompat.app;

public final class RetryPlan {
    public final boolean shouldRetry;
    public final long delayNanos;

    public RetryPlan(boolean shouldRetry, long delayNanos) {
        this.shouldRetry = shouldRetry;
        this.delayNanos = delayNanos;
    }
}
