// Stand-in for the mobile-ads service's flag registry (not rebuilt): every flag reads its default.
package C0;

import com.google.android.gms.internal.ads.O7;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(O7 flag) {
            return flag.a;
        }
    }
}
