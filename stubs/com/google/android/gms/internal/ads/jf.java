// Stand-in for the mobile-ads service's component owner (not rebuilt).
package com.google.android.gms.internal.ads;

public interface jf {
    yf K();
}
