// Stand-in for appcompat's action-menu listener: told of menu changes; item clicks go to its owner's listener.
package androidx.appcompat.widget;

import android.view.MenuItem;

import menu.MenuBuilder;

public abstract class w1_2 implements p_2 {
    public Owner e;

    public abstract void C(MenuBuilder menu);

    public static class Owner {
        public ItemClickListener T;
    }

    public interface ItemClickListener {
        boolean a(MenuItem item);
    }
}
