// Stand-in for appcompat's action-menu listener: told of menu changes; item clicks go to its owner's listener.
package androidx.appcompat.widget;

import android.view.MenuItem;

import menu.MenuBuilder;

public abstract class ActionMenuListener implements MenuItemClickListener {
    public Owner owner;

    public abstract void onMenuChanged(MenuBuilder menu);

    public static class Owner {
        public ItemClickListener itemClickListener;
    }

    public interface ItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
