// Stand-in for the back event processor: the active handler, the handler lists and the registered inputs.
package navigation;

import app.lifecycle.BackCallbackHandler;

import java.util.ArrayList;

public class EventProcessor {
    public Object activeHandler;
    public int activeState;
    public Object activeEvent;
    public final ArrayList<BackCallbackHandler> primaryHandlers = new ArrayList<>();
    public final ArrayList<BackCallbackHandler> overlayHandlers = new ArrayList<>();
    private final ArrayList<BackInput> inputs = new ArrayList<>();

    public void addInput(BackInput input) {
        inputs.add(input);
        refresh();
    }

    /** Recomputes whether any handler is enabled and passes that on to every input. */
    public void refresh() {
        boolean any = false;
        for (BackCallbackHandler handler : primaryHandlers) {
            any |= handler.isEnabled();
        }
        for (BackCallbackHandler handler : overlayHandlers) {
            any |= handler.isEnabled();
        }
        for (BackInput input : inputs) {
            input.enabled = any;
        }
    }
}
