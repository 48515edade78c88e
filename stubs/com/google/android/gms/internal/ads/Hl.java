// Stand-in for the mobile-ads service's component target (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class Hl {
    public Hj k;

    public abstract void a(qi first, Oi second, Ri third, gj fourth, Al callback);
}
