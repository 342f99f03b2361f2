// Stand-in for a callback that a deferred runnable fires.
package callbacks;

public interface ScheduledCallback {
    void fire();
}
