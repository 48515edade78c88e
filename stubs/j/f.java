// Stand-in for AppCompat's cascading menu popup (declarations only; the app never creates one).
package j;

import android.view.View;

import java.util.ArrayList;

public abstract class f {
    public boolean F;
    public ArrayList n;
    public View u;

    public abstract boolean b();

    public abstract void dismiss();
}
