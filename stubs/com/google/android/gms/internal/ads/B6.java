// Stand-in for the mobile-ads service's cache stream (not rebuilt).
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

import java.io.PushbackInputStream;

public final class B6 extends PushbackInputStream {
    public B6(rt owner, ParcelFileDescriptor file) {
        super(new ParcelFileDescriptor.AutoCloseInputStream(file), 1);
    }
}
