// Stand-in for the mobile-ads service's full-screen ad load callback (not rebuilt).
package com.google.android.gms.internal.ads;

public class cn {
}
