/*
 * Cancel listener that, in mode 1, sets the activity's pendingCell to -1 when the picker is
 * dismissed, so no slot stays marked as waiting for a photo; all other mode values are ignored.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.meldatia.game.hindujigsaw.MainActivity;

/** Mode 1: cancelling the photo-source picker forgets the slot it was opened for. */
public final class PickerCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;
    public final int mode;

    public PickerCancelListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 1:
                activity.pendingCell = -1;
                break;
        }
    }
}
