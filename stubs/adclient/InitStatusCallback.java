// Stand-in for the mobile-ads service's initialisation status callback (not rebuilt).
package adclient;

public final class InitStatusCallback {
    public InitStatusCallback(AdSettingsManager settings, int kind) {
    }
}
