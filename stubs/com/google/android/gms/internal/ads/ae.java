// Stand-in for the mobile-ads service's shared instance holder (not rebuilt).
package com.google.android.gms.internal.ads;

public final class ae {
    public static final Zd a = new Zd();
}
