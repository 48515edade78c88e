/*
 * Routes two callbacks, a and d, to the target chosen by the constructor, with kind telling each
 * switch which branch applies. For kind 0, d stamps loadStartMillis, drops the owning activity's
 * held ad and calls loadAd again, while a does nothing. For kind 1, each callback logs, then calls
 * a method on the g field of the target cast to rt, logging any RemoteException rather than
 * rethrowing it.
 */
package app.jigsaw2;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.rt;

public final class AdEventForwarder extends w0.p_2 {
    public final Object target;
    public final int kind; // 0 = interstitial load listener, 1 = mediation adapter listener

    /** Creates a forwarder for an interstitial ad, pointing at its {@link InterstitialLoadListener}. */
    public AdEventForwarder(InterstitialLoadListener listener) {
        super();
        this.kind = 0;
        this.target = listener;
    }

    /**
     * adapter is not kept; only baseListener is stored as the target.
     */
    public AdEventForwarder(AbstractAdViewAdapter adapter, I0.j_2 baseListener) {
        super();
        this.kind = 1;
        this.target = baseListener;
    }

    private final void clearState() {
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                break;
            default:
                // Throws ClassCastException unless the kind 1 target is an rt.
                rt mediationListener = (rt) (I0.j_2) target;
                Y0.y_2.b("#008 Must be called on the main UI thread.");
                G0.i_2.b("Adapter called onAdClosed.");
                try {
                    ((eb) mediationListener.g).c();
                } catch (RemoteException remoteException) {
                    G0.i_2.i("#007 Could not call remote method.", remoteException);
                }
                break;
        }
    }

    @Override
    public final void d() {
        switch (kind) {
            case 0:
                InterstitialLoadListener owner = (InterstitialLoadListener) target;
                owner.owner.loadStartMillis = System.currentTimeMillis();
                // The field must be nulled before loadAd, which returns early while an ad is still
                // held.
                owner.owner.interstitialAd = null;
                owner.owner.loadAd();
                break;
            default:
                rt mediationListener = (rt) (I0.j_2) target;
                Y0.y_2.b("#008 Must be called on the main UI thread.");
                G0.i_2.b("Adapter called onAdOpened.");
                try {
                    ((eb) mediationListener.g).q();
                } catch (RemoteException remoteException) {
                    G0.i_2.i("#007 Could not call remote method.", remoteException);
                }
                break;
        }
    }
}
