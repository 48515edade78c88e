// Stand-in for the mobile-ads service's flag store (not rebuilt): every flag reads its default.
package adclient;

import com.google.android.gms.internal.ads.O7;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object get(O7 flag) {
            return flag.a;
        }
    }
}
