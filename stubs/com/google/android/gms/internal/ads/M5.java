// Stand-in for the mobile-ads service's binder proxy (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public interface M5 {
    Parcel Y();

    Parcel f0(Parcel data, int code) throws RemoteException;
}
