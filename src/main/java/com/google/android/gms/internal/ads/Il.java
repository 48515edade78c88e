/*
 * Holds ten collaborators set at construction. Its a method passes five of them to the Hl held in
 * config.a, along with a new Al built around b. Then, when the R7.Z8 flag is true and owner has a
 * K(), it passes j, i, h to that component's g and j, i, g to its h.
 */
package com.google.android.gms.internal.ads;

import java.util.Objects;

public final class Il {
    public final qi a;
    public final Gi b;
    public final Oi c;
    public final Ri d;
    public final gj e;
    public final Hj f;
    public final tm g;
    public final qu h;
    public final Ao i;
    public final Cg j;

    public Il(qi a, Gi b, Oi c, Ri d, gj e, Hj f, tm g, qu h, Ao i, Cg j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    public final void a(Jl config, jf owner) {
        Hl target = config.a;
        Gi source = this.b;
        Objects.requireNonNull(source);
        Al callback = new Al(source, 1);
        qi first = this.a;
        Oi second = this.c;
        Ri third = this.d;
        gj fourth = this.e;
        Hj handler = this.f;
        // Both steps run under the target's lock, so code synchronized on it sees the a call and
        // the k assignment together.
        synchronized (target) {
            target.a(first, second, third, fourth, callback);
            target.k = handler;
        }
        O7 flag = R7.Z8;
        if ((Boolean) C0.r_2.d.c.a(flag) && owner != null && owner.K() != null) {
            yf component = owner.K();
            component.g(j, i, h);
            component.h(j, i, g);
        }
    }
}
