/*
 * Receives the result of a load started by AdActivity.loadAd and updates that activity. On failure
 * b clears owner.interstitialAd and logs the error's j field; on success c stores the ad, then
 * hands a new AdEventForwarder to the C0.J_2 in the ad's c field so later events reach the owner.
 */
package app.jigsaw2;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.qa;

public final class InterstitialLoadListener extends H0.b_2 {
    public final AdActivity owner;

    public InterstitialLoadListener(final AdActivity adActivity) {
        this.owner = adActivity;
    }

    @Override
    public final void b(final w0.i_2 loadAdError) {
        owner.interstitialAd = null;
        Log.i("puzzledev", "Interstitial Ad Error: " + (String) loadAdError.j);
    }

    @Override
    public final void c(final Object interstitialAd) {
        owner.interstitialAd = (H0.a_2) interstitialAd;
        final AdEventForwarder forwarder = new AdEventForwarder(this);
        final qa ad = (qa) ((H0.a_2) interstitialAd);
        try {
            final C0.J_2 callbackBinder = ad.c;
            // A null binder leaves the ad stored with no forwarder attached.
            if (callbackBinder != null) callbackBinder.N1(new C0.s_2(forwarder));
        } catch (final RemoteException remoteException) {
            G0.i_2.i("#007 Could not call remote method.", remoteException);
        }
    }
}
