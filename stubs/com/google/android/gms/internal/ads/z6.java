// Stand-in for the mobile-ads service's cache service binder (not rebuilt).
package com.google.android.gms.internal.ads;

public interface z6 extends M5 {
}
