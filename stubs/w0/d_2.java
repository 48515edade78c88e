// Stand-in for the mobile-ads service's ad request (not rebuilt).
package w0;

import j0.k_2;

public final class d_2 {
    public final k_2 a;

    public d_2(k_2 builder) {
        this.a = builder;
    }
}
