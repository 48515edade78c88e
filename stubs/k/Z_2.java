// Stand-in for AppCompat's text view helper: m (font still pending), l (the font), j (the style).
package k;

import android.graphics.Typeface;

public class Z_2 {
    public boolean m;
    public Typeface l;
    public int j;
}
