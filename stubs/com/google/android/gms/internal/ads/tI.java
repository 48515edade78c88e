// Stand-in for the mobile-ads service's codec input task (not rebuilt).
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

public final class tI {
    public int a;
    public int b;
    public MediaCodec.CryptoInfo c;
    public long d;
    public int e;
}
