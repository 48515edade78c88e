/*
 * Plain holder with no behaviour of its own: it carries the mode, the activity and the dialog for
 * the grid to read. The constructor's boolean is accepted and never stored.
 */
package app.jigsaw2;

import android.app.AlertDialog;

import com.meldatia.game.hindujigsaw.MainActivity;

import jigsaw.ItemClickListener;

/** Library cell click: StaticGridLayout.onClick reads the activity and the dialog to close. */
public final class LibraryClickListener implements ItemClickListener {
    public final int mode;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public LibraryClickListener(MainActivity activity, AlertDialog dialog, int mode, boolean unused) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
}
