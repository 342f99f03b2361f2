/*
 * Tracks one back-press callback's registration with an EventDispatcher and its effective enabled
 * flag. The flag starts from the owner's isEnabled and afterwards changes only through
 * setAttached, which requires both attachment and an enabled owner. isEnabled also reports false
 * while a dispatcher is set but disabled. unregister detaches the handler from the dispatcher and
 * its processor, and both paths call the processor's refresh so it can re-evaluate its handlers.
 */
package app.lifecycle;

import navigation.EventDispatcher;
import navigation.EventInfo;
import navigation.EventProcessor;

import state.StateValue;

public final class BackCallbackHandler {
    public final EventInfo info;
    public final BackPressCallback owner;
    public boolean enabled;
    public EventDispatcher dispatcher;
    public final StateValue state = StateValue.EMPTY;
    public final StateValue initialState = state;
    public boolean attached;

    public BackCallbackHandler(BackPressCallback owner, EventInfo callback) {
        this.enabled = owner.isEnabled();
        this.info = callback;
        this.owner = owner;
        this.attached = true;
    }

    public final boolean isEnabled() {
        EventDispatcher dispatcher = this.dispatcher;
        if (dispatcher == null || dispatcher.enabled) {
            return this.enabled;
        } else {
            return false;
        }
    }

    public final void unregister() {
        EventDispatcher dispatcher = this.dispatcher;
        // A false result from remove means the handler was not registered, so nothing else is
        // touched and a repeated unregister does nothing.
        if (dispatcher != null && dispatcher.handlers.remove(this)) {
            EventProcessor processor = dispatcher.processor;
            // When this was the processor's active handler, its active state and event are reset;
            // an activeState of -1 also makes the owner receive handleOnBackCancelled first.
            if (equals(processor.activeHandler)) {
                if (processor.activeState == -1) {
                    this.owner.handleOnBackCancelled();
                }
                processor.activeHandler = null;
                processor.activeState = 0;
                processor.activeEvent = null;
            }
            processor.primaryHandlers.remove(this);
            processor.overlayHandlers.remove(this);
            this.dispatcher = null;
            processor.refresh();
        }
    }

    public final void setAttached(boolean attached) {
        this.attached = attached;
        boolean enabled2;
        if (attached && this.owner.isEnabled()) {
            enabled2 = true;
        } else {
            enabled2 = false;
        }
        // Refresh happens only when the effective flag flips: detaching an enabled owner turns
        // true into false and refreshes, while detaching an already disabled owner changes
        // nothing.
        if (this.enabled != enabled2) {
            this.enabled = enabled2;
            EventDispatcher dispatcher2 = this.dispatcher;
            if (dispatcher2 != null) {
                EventProcessor processor = dispatcher2.processor;
                if (processor != null) {
                    processor.refresh();
                }
            }
        }
    }
}
