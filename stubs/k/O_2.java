// Stand-in for AppCompat's list popup window (declarations only): C is the modal flag, f shows, s sizes the content.
package k;

import android.graphics.Rect;
import android.view.View;

public abstract class O_2 {
    public boolean C;
    public View L;
    public Rect J;

    public abstract void f();

    public abstract void s();

    public abstract void dismiss();
}
