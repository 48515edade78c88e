// Stand-in for the mobile-ads service's value supplier (not rebuilt).
package com.google.android.gms.internal.ads;

public interface SF {
    Object g();
}
