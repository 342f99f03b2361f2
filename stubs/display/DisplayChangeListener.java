// Stand-in for a display-change callback.
package display;

import android.view.Display;

public interface DisplayChangeListener {
    void onDisplayChanged(Display display);
}
