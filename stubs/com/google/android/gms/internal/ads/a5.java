// Stand-in for the mobile-ads service's ad signals client (not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.MotionEvent;

public final class a5 {
    public a5(Context context, String adUnitId, boolean flag) {
    }

    public static void t(Context context, boolean flag) {
    }

    public void a(MotionEvent event) {
    }

    public String h(Context context) {
        return "";
    }
}
