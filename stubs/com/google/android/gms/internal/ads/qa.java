// Stand-in for the mobile-ads service's interstitial ad (not rebuilt).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import C0.J_2;
import C0.s_2;
import H0.a_2;
import j0.k_2;
import w0.p_2;

public final class qa extends a_2 {
    public final J_2 c = new J_2();

    public qa(Context context, String adUnitId) {
    }

    /** Nothing is fetched: the ad is reported loaded at once. */
    public void c(k_2 request, p_2 callback) {
        callback.c(this);
    }

    /** Nothing is shown: the registered listener hears the ad open and then close. */
    @Override
    public void show(Activity activity) {
        s_2 listener = c.a;
        if (listener != null) {
            listener.a.d();
            listener.a.a();
        }
    }
}
