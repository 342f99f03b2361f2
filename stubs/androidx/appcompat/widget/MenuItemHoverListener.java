// Stand-in for AppCompat's menu hover listener.
package androidx.appcompat.widget;

import android.view.MenuItem;
import menus.MenuEntry;
import menus.MenuModel;

public interface MenuItemHoverListener {
    /** The pointer left the menu. */
    void onItemHoverExit(MenuModel menu, MenuItem item);

    /** The pointer entered an item of the menu. */
    void onItemHoverEnter(MenuModel menu, MenuEntry item);
}
