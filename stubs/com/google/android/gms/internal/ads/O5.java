// Stand-in for the mobile-ads service's parcel helper (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class O5 {
    public static void c(Parcel data, Parcelable value) {
    }

    public static Object a(Parcel reply, Parcelable.Creator creator) {
        return null;
    }
}
