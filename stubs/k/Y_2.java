// Stand-in for AppCompat's API 28 typeface helper: the typeface with the given weight and italic flag.
package k;

import android.graphics.Typeface;

public final class Y_2 {
    public static Typeface a(Typeface family, int weight, boolean italic) {
        return Typeface.create(family, weight, italic);
    }
}
