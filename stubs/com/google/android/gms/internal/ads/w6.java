// Stand-in for the mobile-ads service's cache entry (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public abstract class w6 implements Parcelable {
    public static final Parcelable.Creator CREATOR = null;

    public abstract boolean e();

    public abstract ParcelFileDescriptor c();

    public abstract long d();

    public abstract boolean g();

    public abstract long b();

    public abstract boolean f();
}
