/*
 * Its g passes ae.a to hn.A, then pairs ae.a with the result of the jl source's g in a new y1.d_2.
 */
package com.google.android.gms.internal.ads;

public final class ll implements SF {
    public final XF a;

    public ll(jl source) {
        this.a = source;
    }

    @Override
    public final Object g() {
        Zd instance = ae.a;
        hn.A(instance);
        il loaded = ((jl) this.a).g();
        return new y1.d_2(instance, loaded);
    }
}
