// Stand-in for AppCompat's cascading menu popup (shown menus and hover handler).
package menus;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    public final Handler handler;
    /** ShownMenu entries, outermost first. */
    public final List<Object> shownMenus = new ArrayList<>();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
