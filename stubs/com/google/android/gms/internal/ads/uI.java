// Stand-in for the mobile-ads service's codec input queue (not rebuilt).
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

import java.util.ArrayDeque;

public abstract class uI {
    public static final Object m = new Object();
    public static final ArrayDeque l = new ArrayDeque();
    public MediaCodec f;
    public Object i;
    public Signal j;

    public interface Signal {
        void f();
    }
}
