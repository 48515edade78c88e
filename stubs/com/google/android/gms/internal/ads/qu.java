// Stand-in for the mobile-ads service's click pinger (not rebuilt).
package com.google.android.gms.internal.ads;

public interface qu {
    void a(String url, Object extra);
}
