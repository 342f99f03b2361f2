// Stand-in for appcompat's MenuPresenter.Callback.
package menu;

public interface MenuPresenterCallback {
    void onMenuVisibilityChanged(MenuBuilder menu, boolean allMenusAreClosing);

    boolean isOverflowItem(MenuBuilder menu);
}
