/*
 * Adds ad-loading state to the keep-awake activity: loadAd starts a load only while no ad is held
 * and a system setting does not read true, and InterstitialLoadListener later stores or clears the
 * result in interstitialAd.
 */
package app.jigsaw2;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdActivity extends KeepAwakeActivity {
    public H0.a_2 interstitialAd;
    public long loadStartMillis;

    public static void applySize(final View view, final int width, final int height) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width > 0) layoutParams.width = width;
        if (height > 0) layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void hide(final View view) { try { view.setVisibility(View.GONE); } catch (final Exception ignored) { } }

    public final void loadAd() {
        // No ads on Firebase Test Lab devices
        final String deviceIds = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        // Boolean.valueOf is true only for the text "true" in any letter case, so a missing
        // setting (null) lets loading go on.
        if (Boolean.valueOf(deviceIds)) { this.interstitialAd = null; return; }
        if (this.interstitialAd != null) return;
        H0.a_2.a(this, "ca-app-pub-0000000000000000/0000000000", new w0.d_2(new j0.k_2()), new InterstitialLoadListener(this));
    }
}
