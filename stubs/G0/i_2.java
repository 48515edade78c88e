// Stand-in for the mobile-ads service's logger (not rebuilt).
package G0;

import android.util.Log;

public final class i_2 {
    public static void b(String message) {
        Log.i("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
