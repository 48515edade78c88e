// Stand-in for the mobile-ads service's log buffer owner (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class a4 {
}
