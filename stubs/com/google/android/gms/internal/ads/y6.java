// Stand-in for the mobile-ads service's cache request (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

public abstract class y6 implements Parcelable {
}
