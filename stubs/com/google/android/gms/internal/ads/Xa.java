// Stand-in for the mobile-ads service's adapter creator (not rebuilt).
package com.google.android.gms.internal.ads;

public final class Xa {
}
