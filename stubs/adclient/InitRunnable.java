// Stand-in for the mobile-ads service's background initialisation (not rebuilt).
package adclient;

import android.content.Context;

public final class InitRunnable implements Runnable {
    public final AdSettingsManager settings;
    public final Context context;

    public InitRunnable(AdSettingsManager settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.initializeOnThread(context);
    }
}
