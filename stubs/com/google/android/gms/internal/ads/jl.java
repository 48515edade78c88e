// Stand-in for the mobile-ads service's value loader (not rebuilt).
package com.google.android.gms.internal.ads;

public interface jl extends XF {
    il g();
}
