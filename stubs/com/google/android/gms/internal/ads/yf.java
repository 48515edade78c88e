// Stand-in for the mobile-ads service's component listener (not rebuilt).
package com.google.android.gms.internal.ads;

public interface yf {
    void g(Cg reporter, Ao source, qu pinger);

    void h(Cg reporter, Ao source, tm monitor);
}
