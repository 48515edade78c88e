// Stand-in for the mobile-ads service's entry point (not rebuilt).
package com.google.android.gms.ads;

public final class MobileAds {
    public static void a() {
    }
}
