// Stand-in for AppCompat's posted typeface update: applies the typeface and style to the text view.
package k;

import android.graphics.Typeface;
import android.widget.TextView;

public final class U_2 implements Runnable {
    public final int style;
    public final int mode;
    public final TextView view;
    public final Typeface typeface;

    public U_2(int style, int mode, TextView view, Typeface typeface) {
        this.style = style;
        this.mode = mode;
        this.view = view;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        view.setTypeface(typeface, style);
    }
}
