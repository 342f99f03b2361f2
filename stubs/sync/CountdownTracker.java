// Stand-in for a countdown whose end or overrun is recorded under its lock.
package sync;

public class CountdownTracker {
    public final Object lock = new Object();
    public boolean finished;
    public long remaining;
    public Throwable failure;

    public void complete() {
        synchronized (lock) {
            finished = true;
        }
    }
}
