// Stand-in for the mobile-ads service's cache service client (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.io.IOException;

public interface x6 {
    Object t() throws RemoteException, IOException;

    boolean A();
}
