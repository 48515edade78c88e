// Stand-in for the mobile-ads service's ad signals holder (not rebuilt).
package com.google.android.gms.internal.ads;

import android.net.Uri;

public final class b5 {
    public final a5 b;

    public b5(a5 client) {
        this.b = client;
    }

    public static Uri d(Uri uri, String signals) throws c5 {
        return uri;
    }
}
