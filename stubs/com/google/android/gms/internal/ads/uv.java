// Stand-in for the mobile-ads service's clearcut logger (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public abstract class uv {
    public boolean b;
    public Logger a;

    public interface Logger {
        void H1(byte[] payload) throws RemoteException;

        void n1(int code) throws RemoteException;

        void z(int code) throws RemoteException;

        void i2() throws RemoteException;

        void c() throws RemoteException;
    }
}
