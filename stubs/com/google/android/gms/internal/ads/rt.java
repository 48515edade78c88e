// Stand-in for the mobile-ads service's mediation and attribution owner (not rebuilt).
package com.google.android.gms.internal.ads;

import I0.j_2;

public abstract class rt implements j_2 {
    public Object g;
    public Object i;
}
