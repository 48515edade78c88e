// Stand-in for the mobile-ads service's attribution reporter (not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

public abstract class Cg {
    public Context a;
    public pc h;
    public pc i;
}
