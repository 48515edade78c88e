// Stand-in for the mobile-ads service's client logger (not rebuilt).
package adutil;

import android.util.Log;

public final class ErrorLogger {
    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logMessage(String message) {
        Log.i("Ads", message);
    }
}
