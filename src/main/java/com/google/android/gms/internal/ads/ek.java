package com.google.android.gms.internal.ads;

import jigsaw.ItemClickListener;

/** Library cell click: StaticGridLayout.onClick reads the activity (h) and the dialog to close (g). */
public final class ek implements ItemClickListener {
    public final int mode;
    public final Object h;
    public final Object g;

    public ek(Object activity, Object dialog, int mode, boolean unused) {
        this.mode = mode;
        this.h = activity;
        this.g = dialog;
    }
}
