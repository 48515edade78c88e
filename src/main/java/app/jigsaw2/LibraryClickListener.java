package app.jigsaw2;

import jigsaw.ItemClickListener;

/** Library cell click: StaticGridLayout.onClick reads the activity and the dialog to close. */
public final class LibraryClickListener implements ItemClickListener {
    public final int mode;
    public final Object activity;
    public final Object dialog;

    public LibraryClickListener(Object activity, Object dialog, int mode, boolean unused) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
}
