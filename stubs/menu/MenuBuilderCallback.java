// Stand-in for appcompat's MenuBuilder.Callback.
package menu;

import android.view.MenuItem;

public interface MenuBuilderCallback {
    void onMenuChanged(MenuBuilder menu);

    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}
