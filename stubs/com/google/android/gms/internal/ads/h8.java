// Stand-in for the mobile-ads service's search-ad settings (not rebuilt).
package com.google.android.gms.internal.ads;

public final class h8 {
    public static final q8 d = new q8("");
}
