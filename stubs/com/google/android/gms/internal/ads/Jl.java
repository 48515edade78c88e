// Stand-in for the mobile-ads service's component config (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class Jl {
    public Hl a;
}
