// Stand-in for AppCompat's menu item.
package menus;

public class MenuEntry {
}
