// Stand-in for ExoPlayer's display-change tracker.
package video;

import display.DisplayChangeListener;

public interface DisplayTracker {
    /** Reports the current default display to the listener at once. */
    void applyDefaultDisplay(DisplayChangeListener listener);

    void unregister();
}
