// Stand-in for a listener of an event dispatcher's enabled state.
package navigation;

public abstract class EnabledStateListener {
    public abstract void onEnabledChanged(boolean enabled);
}
