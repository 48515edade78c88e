/*
 * Turns swipes on the photo library into page changes. Direction 1 moves forward and direction 2
 * moves back through pages 0 to 3, wrapping at both ends. The new value is stored under "PAGE"
 * before the activity redraws the grid and label. Other directions do nothing. The stepping rules
 * match the next and previous buttons handled in mode 0 of ClickHandler.
 */
package app.jigsaw2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.StaticGridLayout;

public final class PageStepper extends SwipeTouchListener {

    public final MainActivity activity;
    public final StaticGridLayout layout;
    public final TextView pageLabel;

    public PageStepper(MainActivity mainActivity, Context ctx, StaticGridLayout layout, ImageView nextView, ImageView prevView, TextView pageLabel) {
        super(ctx);
        this.activity = mainActivity;
        this.layout = layout;
        this.pageLabel = pageLabel;
    }

    @Override
    public final void onSwipe(int direction) {
        if (direction == 1) {
            int page = MainActivity.getPage();
            // Stored pages of 4 or more are ignored. For example, 1 becomes 2 and 3 becomes 0.
            if (page < 4) {
                // the last page wraps around to the first one
                MainActivity.putInt("PAGE", page == 3 ? 0 : page + 1);
                this.activity.updateLibraryPage(this.layout, this.pageLabel);
            }
        } else if (direction == 2) {
            int page = MainActivity.getPage();
            // A negative stored page is ignored. For example, 2 becomes 1 and 0 becomes 3.
            if (page >= 0) {
                // the first page wraps around to the last one
                int previousPage = page != 0 ? page - 1 : 3;
                MainActivity.putInt("PAGE", previousPage);
                this.activity.updateLibraryPage(this.layout, this.pageLabel);
            }
        }
    }
}
