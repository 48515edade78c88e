// Stand-in for the mobile-ads service's interstitial ad (not rebuilt): loads and shows nothing real.
package H0;

import android.app.Activity;
import android.content.Context;

import app.task.TaskRunnable;
import w0.d_2;

public abstract class a_2 {
    /** Runs the load (TaskRunnable kind 0) directly on the calling thread. */
    public static void a(Context context, String adUnitId, d_2 request, b_2 callback) {
        new TaskRunnable(context, adUnitId, request, callback, 0).run();
    }

    public abstract void show(Activity activity);
}
