// Stand-in for appcompat's MenuBuilder: a menu that tells its presenter when it closes.
package menu;

public class MenuBuilder {
    public MenuPresenterCallback presenterCallback;

    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        if (presenterCallback != null) {
            presenterCallback.onMenuVisibilityChanged(this, allMenusAreClosing);
        }
    }
}
