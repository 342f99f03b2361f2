// Stand-in for appcompat's SubMenuBuilder: a submenu, its parent menu and its item.
package menu;

import android.view.MenuItem;

public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder parentMenu;
    public MenuItem menuItem;

    @Override
    public MenuBuilder getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
