// Stand-in for the mobile-ads service's shared instance (not rebuilt).
package com.google.android.gms.internal.ads;

public final class Zd {
}
