// Stand-in for the mobile-ads service's component callback (not rebuilt).
package com.google.android.gms.internal.ads;

public final class Al {
    public Al(Gi source, int kind) {
    }
}
