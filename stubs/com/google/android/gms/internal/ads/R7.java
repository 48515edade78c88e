// Stand-in for the mobile-ads service's flag list (all off) (not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class R7 {
    public static final O7 S9 = new O7(Boolean.FALSE);
    public static final O7 h9 = new O7(Boolean.FALSE);
    public static final O7 Z8 = new O7(Boolean.FALSE);

    public static void a(Context context) {
    }
}
