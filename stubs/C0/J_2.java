// Stand-in for the mobile-ads service's interstitial binder (not rebuilt): keeps the registered listener.
package C0;

import android.os.RemoteException;

public class J_2 {
    public s_2 a;

    public void N1(s_2 listener) throws RemoteException {
        this.a = listener;
    }
}
