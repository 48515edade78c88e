// Stand-in for the mobile-ads service's flag (not rebuilt).
package com.google.android.gms.internal.ads;

public final class O7 {
    public final Object a;

    public O7(Object defaultValue) {
        this.a = defaultValue;
    }
}
