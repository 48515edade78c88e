// Stand-in for AppCompat's menu builder (declarations only): c closes the menu, q performs an item's action.
package j;

import android.view.MenuItem;

public abstract class l_2 {
    public abstract void c(boolean allMenus);

    public abstract boolean q(MenuItem item, Object presenter, int flags);
}
