// Stand-in for AppCompat's menu model.
package menus;

public class MenuModel {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
