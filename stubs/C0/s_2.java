// Stand-in for the mobile-ads service's listener binder (not rebuilt): wraps an ad listener.
package C0;

import w0.p_2;

public final class s_2 {
    public final p_2 a;

    public s_2(p_2 listener) {
        this.a = listener;
    }
}
