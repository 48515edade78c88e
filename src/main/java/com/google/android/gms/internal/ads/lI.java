/*
 * IOException that wraps an rI cause and always sets f to 6001.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

public final class lI extends IOException {
    public final int f;

    public lI(rI cause) {
        super(cause);
        this.f = 6001;
    }
}
