// Stand-in for the mobile-ads service's event dispatcher (not rebuilt).
package com.google.android.gms.internal.ads;

public final class Kp {
    public static void c(ft target, at event, Po params) {
    }
}
