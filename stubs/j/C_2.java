// Stand-in for AppCompat's standard menu popup (declarations only; the app never creates one).
package j;

import android.view.View;

public abstract class C_2 {
    public k.O_2 n;
    public View s;

    public abstract boolean b();

    public abstract void dismiss();
}
