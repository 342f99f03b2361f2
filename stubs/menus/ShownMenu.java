// Stand-in for AppCompat's record of a menu shown by a cascading popup.
package menus;

public class ShownMenu {
    public final MenuModel menu;

    public ShownMenu(MenuModel menu) {
        this.menu = menu;
    }
}
