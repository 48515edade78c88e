// Stand-in for the mobile-ads service's settable future (not rebuilt).
package com.google.android.gms.internal.ads;

public interface be {
    void b(Object value);

    void c(Throwable error);
}
