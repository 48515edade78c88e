// Stand-in for the mobile-ads service's supplier base (not rebuilt).
package com.google.android.gms.internal.ads;

public interface XF {
}
