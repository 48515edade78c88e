// Stand-in for the mobile-ads service's decoder error (not rebuilt).
package com.google.android.gms.internal.ads;

public class rI extends Exception {
}
