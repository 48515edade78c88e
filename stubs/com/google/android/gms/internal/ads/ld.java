// Stand-in for the mobile-ads service's rewarded ad (not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

import j0.k_2;

public final class ld {
    public ld(Context context, String adUnitId) {
    }

    public void b(k_2 request, cn callback) {
    }
}
