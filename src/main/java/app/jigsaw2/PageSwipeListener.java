package app.jigsaw2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldatia.game.hindujigsaw.GridImageView;
import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Pages through the level list on swipes: directions 1 and 3 go to the next
 * level, any other direction goes to the previous level.
 */
public final class PageSwipeListener extends SwipeTouchListener {


    public final MainActivity activity;
    public final TextView label;
    public final GridImageView grid;
    public final View backView;
    public final View forwardView;

    public PageSwipeListener(MainActivity activity, Context context, TextView label, GridImageView grid, View backView, View forwardView) {
        super(context);
        this.activity = activity;
        this.label = label;
        this.grid = grid;
        this.backView = backView;
        this.forwardView = forwardView;
    }

    @Override
    public final void onSwipe(int m) {
        switch (m) {
            case 1:
            case 3:
                // Forward stops at the last level and back stops at 0.
                if (activity.levelIndex < activity.levels.size() - 1) {
                    activity.levelIndex++;
                    activity.updateLevelDialog(label, grid, backView, forwardView);
                }
                break;
            default:
                int c = activity.levelIndex;
                if (c > 0) {
                    activity.levelIndex = c - 1;
                    activity.updateLevelDialog(label, grid, backView, forwardView);
                }
        }
    }
}
