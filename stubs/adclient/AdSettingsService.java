// Stand-in for the mobile-ads service's settings binder (not rebuilt).
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Xa;

public final class AdSettingsService {
    public void setInitCallback(InitStatusCallback callback) throws RemoteException {
    }

    public void registerAdapterCreator(Xa creator) throws RemoteException {
    }
}
