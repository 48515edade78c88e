// Stand-in for the in-app review info: f is the confirmation intent, g true means there is no review to show.
package r1;

import android.app.PendingIntent;

public final class b_2 extends a_2 {
    public final PendingIntent f;
    public final boolean g;

    public b_2(PendingIntent f, boolean g) {
        this.f = f;
        this.g = g;
    }
}
