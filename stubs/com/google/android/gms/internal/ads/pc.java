// Stand-in for the mobile-ads service's crash reporter (not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class pc {
    public static pc b(Context context) {
        return new pc();
    }

    public static pc i(Context context) {
        return new pc();
    }

    public void c(String label, Throwable error) {
        Log.w("Ads", label, error);
    }
}
