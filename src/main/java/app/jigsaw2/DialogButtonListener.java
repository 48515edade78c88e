/*
 * Dispatches clicks on the level dialog by view id. One button records that the level menu was
 * used and loads the level at levelIndex. Another only dismisses the dialog. Two more step
 * levelIndex forward or back and redraw the dialog through updateLevelDialog. levelIndex lives on
 * the activity, so these buttons, PageNavListener and PageSwipeListener all move the same index.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.meldatia.game.hindujigsaw.GridImageView;
import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.R;

/**
 * Handles the level dialog's buttons: play the shown level, close the
 * dialog, go to the next level or go to the previous level.
 */
public final class DialogButtonListener implements View.OnClickListener {

    public final MainActivity activity;
    public final AlertDialog dialog;
    public final TextView label;
    public final GridImageView grid;
    public final View backView;
    public final View forwardView;

    public DialogButtonListener(MainActivity activity, AlertDialog dialog, TextView label, GridImageView grid, View backView, View forwardView) {
        this.activity = activity;
        this.dialog = dialog;
        this.label = label;
        this.grid = grid;
        this.backView = backView;
        this.forwardView = forwardView;
    }

    @Override
    public void onClick(View view) {
        int d;
        switch (view.getId()) {
            case R.id.cancel:
                // commit writes the flag synchronously, not in the background as apply would.
                MainActivity.prefs.edit().putBoolean("USED_LEVEL_MENU", true).commit();
                // The column count comes from the Cell at levelIndex, so levels must hold Cell
                // objects and levelIndex must be in range. The dialog is dismissed only after
                // loadPhoto returns.
                activity.loadPhoto(null, ((Cell) activity.levels.get(activity.levelIndex)).column, null);
                dialog.dismiss();
                break;
            case R.id.cancel_crop:
                dialog.dismiss();
                break;
            case R.id.puzzle_b1:
                // Same bounds as the page arrows: "next" stops at the last level and "previous"
                // stops at 0.
                if (activity.levelIndex < activity.levels.size() - 1) {
                    activity.levelIndex++;
                    activity.updateLevelDialog(label, grid, backView, forwardView);
                }
                break;
            // Mirrors the forward case: levelIndex never drops below 0, so a tap at the first
            // level neither changes the index nor redraws the dialog.
            case R.id.puzzle_b2:
                d = activity.levelIndex;
                if (d > 0) {
                    activity.levelIndex = d - 1;
                    activity.updateLevelDialog(label, grid, backView, forwardView);
                }
                break;
            default:
                // no-op
                break;
        }
    }
}
