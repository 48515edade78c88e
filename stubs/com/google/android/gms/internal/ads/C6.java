// Stand-in for the mobile-ads service's cache response (not rebuilt).
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public final class C6 {
    public C6(InputStream stream, long length, boolean gzip, long time, boolean cached) {
    }
}
