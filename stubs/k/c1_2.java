// Stand-in for an AppCompat view's saved state; nothing in the app saves one, so it reads nothing back.
package k;

import android.os.Parcel;

public class c1_2 extends H.c {
    public c1_2(Parcel parcel, ClassLoader loader) {
    }
}
