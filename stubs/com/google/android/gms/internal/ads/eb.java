// Stand-in for the mobile-ads service's mediation listener binder (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface eb {
    void c() throws RemoteException;

    void q() throws RemoteException;
}
