/*
 * Wraps the given BackDispatcher in a CallbackTask of kind 2 inside a new EventDispatcher, and
 * subscribes itself to that dispatcher's enabled changes, which it ignores.
 */
package app.lifecycle;

import dispatch.CallbackTask;

import navigation.EnabledStateListener;
import navigation.EventDispatcher;

public final class BackDispatcherCallback extends EnabledStateListener {
    public final EventDispatcher eventDispatcher;

    public BackDispatcherCallback(BackDispatcher dispatcher) {
        EventDispatcher newDispatcher = new EventDispatcher(new CallbackTask(dispatcher, 2));
        newDispatcher.addEnabledListener(this);
        this.eventDispatcher = newDispatcher;
    }

    @Override
    public final void onEnabledChanged(boolean z) {}
}
