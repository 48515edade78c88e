// Stand-in for the mobile-ads service's ad signals error (not rebuilt).
package com.google.android.gms.internal.ads;

public class c5 extends Exception {
}
