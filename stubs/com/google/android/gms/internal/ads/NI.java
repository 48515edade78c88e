// Stand-in for the mobile-ads service's scorer (not rebuilt).
package com.google.android.gms.internal.ads;

public interface NI {
    int l(Object item);
}
