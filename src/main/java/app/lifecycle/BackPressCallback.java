package app.lifecycle;

/** A back callback; subclasses are told when their back gesture is cancelled. */
public abstract class BackPressCallback {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void handleOnBackCancelled();
}
