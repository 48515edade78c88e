// Stand-in for AppCompat's spinner: k_3 is its drop-down popup (b: showing, e: show with text direction and alignment).
package k;

import android.content.Context;
import android.widget.Spinner;

public class S_2 extends Spinner {
    public interface Popup {
        boolean b();

        void e(int textDirection, int textAlignment);
    }

    public Popup k_3;

    public S_2(Context context) {
        super(context);
    }

    public Popup getInternalPopup() {
        return k_3;
    }
}
