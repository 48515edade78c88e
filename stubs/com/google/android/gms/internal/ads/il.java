// Stand-in for the mobile-ads service's loaded value (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class il {
}
