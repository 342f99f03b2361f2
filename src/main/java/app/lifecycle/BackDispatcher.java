package app.lifecycle;

import dispatch.CallbackTask;

import navigation.EventDispatcher;

/**
 * Back dispatcher of an activity: its event dispatcher calls back through CallbackTask kind 2,
 * which runs the fallback when no callback takes the back press.
 */
public class BackDispatcher {
    public final Runnable fallback;
    private final EventDispatcher eventDispatcher = new EventDispatcher(new CallbackTask(this, 2));

    public BackDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
