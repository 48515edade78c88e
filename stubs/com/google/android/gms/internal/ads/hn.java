// Stand-in for the mobile-ads service's preconditions (not rebuilt).
package com.google.android.gms.internal.ads;

public final class hn {
    public static void A(Object value) {
    }

    public static void n(Object errorRef, Throwable error) {
    }

    public static void R(boolean state) {
        if (!state) throw new IllegalStateException();
    }
}
