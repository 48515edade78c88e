// Stand-in for the mobile-ads service's ad state holder (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class yd {
    public Object j;
}
