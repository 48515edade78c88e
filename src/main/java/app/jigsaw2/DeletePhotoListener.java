/*
 * Deletes a stored photo when its confirm button is clicked. It removes the picture and thumbnail
 * files named by the "pic_N" and "thm_N" preferences, then the keys themselves. If that photo was
 * selected, the selection falls back to photo 0 and the default picture "#0" is loaded. When the
 * dialog was opened with a selected position, the grid selection is reset to the current page's
 * slot before the dialog closes.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.StaticGridLayout;

import java.io.File;

public final class DeletePhotoListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int photoIndex;
    public final StaticGridLayout layout;
    public final int selectedPosition;
    public final AlertDialog dialog;

    public DeletePhotoListener(MainActivity mainActivity, int i, StaticGridLayout staticGridLayout, int i2, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.photoIndex = i;
        this.layout = staticGridLayout;
        this.selectedPosition = i2;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String picKey = "pic_" + this.photoIndex;
        String thmKey = "thm_" + this.photoIndex;
        // A missing key yields an empty path. The boolean result of delete() is not checked, so a
        // missing file does not stop the key removal.
        new File(MainActivity.prefs.getString(picKey, "")).delete();
        new File(MainActivity.prefs.getString(thmKey, "")).delete();
        // Both keys go in one commit, so the pair is removed together.
        MainActivity.prefs.edit().remove(picKey).remove(thmKey).commit();
        if (MainActivity.getSelectedPhoto() == this.photoIndex) {
            // the deleted photo was in use, fall back to the default picture
            MainActivity.putInt("SELECTED_PHOTO", 0);
            this.activity.loadPhoto("#0", this.activity.cols, null);
            try {
                // -1 clears the grid selection. Any exception from the layout is ignored.
                this.layout.setSelected(-1);
            } catch (Exception unused) {
            }
        }
        // A selectedPosition of -1 or less skips reselection.
        if (this.selectedPosition > -1) {
            int selection = this.activity.findPageSlot(MainActivity.getPage());
            try {
                this.layout.setSelected(selection);
            } catch (Exception unused2) {
            }
        }
        this.dialog.dismiss();
    }
}
