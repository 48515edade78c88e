// Stand-in for the mobile-ads service's start-up setting (not rebuilt).
package com.google.android.gms.internal.ads;

public final class q8 {
    public static final q8 a = new q8(Boolean.FALSE);
    public static final q8 b = new q8(Boolean.FALSE);
    public final Object c;

    public q8(Object value) {
        this.c = value;
    }

    public Object t() {
        return c;
    }
}
