/*
 * Runnable that does work only when mode is 8: it hides the activity's zoom controls through
 * AdActivity.hide and makes zoomButton visible again. Any other mode makes run do nothing.
 */
package adclient;

import android.view.View;

import app.jigsaw2.AdActivity;

import com.meldatia.game.hindujigsaw.MainActivity;

/** Mode 8: five seconds after showZoomControls, the zoom controls give way to the zoom button. */
public final class ActionRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public ActionRunnable(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 8:
                AdActivity.hide(activity.zoomControls);
                activity.zoomButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
