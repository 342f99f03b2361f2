// Stand-in for AppCompat's delayed hover action of a cascading popup.
package menus;

public class HoverTask implements Runnable {
    private final ShownMenu next;

    public HoverTask(Object owner, ShownMenu next, MenuEntry item, MenuModel menu, int kind) {
        this.next = next;
    }

    /** Kind 0, hover-enter: the menu shown after the hovered one closes. */
    @Override
    public void run() {
        if (next != null) {
            next.menu.close();
        }
    }
}
