// Stand-in for the mobile-ads service's tree node (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class rm {
}
