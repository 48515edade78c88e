// Stand-in for WorkManager's logger: writes to the Android log.
package i0;

import android.util.Log;

public class n_2 {
    private static final n_2 INSTANCE = new n_2();

    public static n_2 e() {
        return INSTANCE;
    }

    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    public void i(String tag, String message) {
        Log.w(tag, message);
    }

    public void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
