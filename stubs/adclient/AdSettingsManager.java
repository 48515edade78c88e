// Stand-in for the mobile-ads service's settings manager (not rebuilt): a singleton that only records its state.
package adclient;

import android.content.Context;

public final class AdSettingsManager {
    private static AdSettingsManager instance;
    public final Object stateLock = new Object();
    public final Object settingLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public AdSettingsService service;

    public static synchronized AdSettingsManager getInstance() {
        if (instance == null) instance = new AdSettingsManager();
        return instance;
    }

    public void ensureService(Context context) {
        if (service == null) service = new AdSettingsService();
    }

    public void initializeOnThread(Context context) {
        synchronized (stateLock) {
            initializing = false;
            initialized = true;
        }
    }
}
