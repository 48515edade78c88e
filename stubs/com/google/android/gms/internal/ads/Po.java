// Stand-in for the mobile-ads service's event parameters (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class Po {
}
