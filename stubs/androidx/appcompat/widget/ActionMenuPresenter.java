// Stand-in for appcompat's action-menu presenter: its menu and its presenter callback.
package androidx.appcompat.widget;

import menu.MenuBuilder;
import menu.MenuPresenterCallback;

public class ActionMenuPresenter {
    public MenuPresenterCallback callback;
    public MenuBuilder menu;
}
