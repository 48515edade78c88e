package app.jigsaw2;

import android.view.View;
import android.widget.TextView;

import com.meldatia.game.hindujigsaw.GridImageView;
import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Configures one side of the level dialog's horizontal page navigation.
 * mode 0 is "previous page" (gated on levelIndex > 0), mode 1 is "next page"
 * (gated on levelIndex < levels.size() - 1). On tap, decrements / increments
 * activity.levelIndex and re-renders the dialog from updateLevelDialog().
 * The constructor params mirror updateLevelDialog's signature.
 */
public final class PageNavListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final TextView label;
    public final GridImageView grid;
    public final View backView;
    public final View forwardView;

    public PageNavListener(MainActivity activity, TextView label, GridImageView grid,
                    View backView, View forwardView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
        this.grid = grid;
        this.backView = backView;
        this.forwardView = forwardView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int d = activity.levelIndex;
                // At index 0 a "previous" tap does nothing.
                if (d > 0) {
                    activity.levelIndex = d - 1;
                    // The dialog is re-rendered with the same views this listener was built with.
                    activity.updateLevelDialog(label, grid, backView, forwardView);
                }
                break;
            // Any mode other than 0 acts as "next".
            default:
                int n = activity.levelIndex;
                // Taps are ignored once levelIndex has reached the last level.
                if (n < activity.levels.size() - 1) {
                    activity.levelIndex = n + 1;
                    activity.updateLevelDialog(label, grid, backView, forwardView);
                }
        }
    }
}
