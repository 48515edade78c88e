/*
 * Keeps keepScreenView's keep-screen-on flag set while the user is active: clicks, resume and each
 * interaction set the flag and stamp lastTouchMillis with uptime, and run clears the flag once
 * that stamp is stale. keepScreenView must be assigned before onResume, since every handler
 * dereferences it.
 */
package app.jigsaw2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

public abstract class KeepAwakeActivity extends Activity implements Runnable {
    public View keepScreenView;
    public long lastTouchMillis;

    public void onClick(final View v) {
        this.keepScreenView.setKeepScreenOn(true);
        this.lastTouchMillis = SystemClock.uptimeMillis();
    }

    @Override
    public final void onResume() {
        this.keepScreenView.setKeepScreenOn(true);
        this.lastTouchMillis = SystemClock.uptimeMillis();
        super.onResume();
    }

    @Override
    public final void onUserInteraction() {
        this.keepScreenView.setKeepScreenOn(true);
        this.lastTouchMillis = SystemClock.uptimeMillis();
        super.onUserInteraction();
    }

    // Lets the screen turn off after three minutes without interaction
    @Override
    public final void run() {
        if (SystemClock.uptimeMillis() - this.lastTouchMillis > 180000) this.keepScreenView.setKeepScreenOn(false);
        // Reposts itself on each call, so one initial post starts a check every ten seconds.
        this.keepScreenView.postDelayed(this, 10000);
    }
}
