// Stand-in for appcompat's ActionMenuView: holds its menu-changed and item-click listeners.
package androidx.appcompat.widget;

public class ActionMenuView {
    public ActionMenuListener menuCallback;
    public MenuItemClickListener itemClickListener;
}
