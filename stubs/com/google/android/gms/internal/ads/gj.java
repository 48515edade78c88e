// Stand-in for the mobile-ads service's ad component (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class gj {
}
