// Stand-in for a back event dispatcher: its handlers, processor, enabled flag and callback.
package navigation;

import java.util.ArrayList;

public class EventDispatcher {
    public final Runnable callback;
    public boolean enabled = true;
    public final ArrayList handlers = new ArrayList();
    public EventProcessor processor = new EventProcessor();
    public final ArrayList<EnabledStateListener> listeners = new ArrayList<>();

    public EventDispatcher(Runnable callback) {
        this.callback = callback;
    }

    public void addEnabledListener(EnabledStateListener listener) {
        listeners.add(listener);
    }

    /** Changes enabled and tells the listeners, only on a change. */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            for (EnabledStateListener listener : listeners) {
                listener.onEnabledChanged(enabled);
            }
        }
    }
}
