package app.lifecycle;

/** Kind 26: the balancer accepted the resolution, so the serializer's count of rejected ones restarts. */
public final class SwitchRunnable implements Runnable {
    final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((rpc.internal.ServiceConfigSerializer) target).rejectedResolutions = 0;
    }
}
