// Stand-in for the mobile-ads service's app open ad loader (not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

import j0.k_2;

public final class t6 {
    public t6(Context context, String adUnitId, k_2 request, cn callback) {
    }

    public void a() {
    }
}
