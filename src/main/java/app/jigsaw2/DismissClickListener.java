/*
 * Dismisses its dialog on click; both branches of the mode switch do the same thing, so every mode
 * value behaves identically.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener that dismisses the dialog in every mode.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final int mode;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
