// Stand-in for AppCompat's menu hover listener (obfuscated name).
package androidx.appcompat.widget;

import android.view.MenuItem;
import menus.MenuEntry;
import menus.MenuModel;

public interface N0_2 {
    /** The pointer left the menu. */
    void n(MenuModel menu, MenuItem item);

    /** The pointer entered an item of the menu. */
    void h(MenuModel menu, MenuEntry item);
}
