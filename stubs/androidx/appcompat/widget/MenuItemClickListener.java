// Stand-in for appcompat's action-menu item-click listener type.
package androidx.appcompat.widget;

public interface MenuItemClickListener {
}
