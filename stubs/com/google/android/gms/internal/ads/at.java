// Stand-in for the mobile-ads service's event (not rebuilt).
package com.google.android.gms.internal.ads;

public abstract class at {
}
