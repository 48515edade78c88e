/*
 * Runnable for two UI jobs picked by mode, taking two untyped arguments whose meaning depends on
 * that mode; run casts them to the types it needs. In mode 5, first must be a PuzzleTouchListener
 * and second a Bitmap. In mode 6, second must be a StaticGridLayout whose cells carry ImagePair
 * tags. A wrong type fails with ClassCastException, and modes other than 5 and 6 do nothing.
 */
package app.jigsaw2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import app.jigsaw.PuzzleTouchListener;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.StaticGridLayout;

import java.util.Timer;

/**
 * Mode 5: the theme-0 win, shows the solved image and starts the falling images. Mode 6: sizes
 * the library grid once it has a width, and stores that size for later openings.
 */
public final class UiRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public UiRunnable(Object first, Object second, int mode, boolean unused) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5: {
                MainActivity activity = (MainActivity) ((PuzzleTouchListener) first).host;
                DelayedTask.showOnBoard(activity, (Bitmap) second);
                // Images fall inside the board until clearWinScreen cancels the timer.
                MainActivity.dropArea = new Rect(0, 0, activity.boardWidth, activity.boardHeight);
                // The handler gets the activity as its payload and becomes the shared static
                // uiHandler. RefreshTask is then scheduled with no delay and repeats every 200 ms;
                // the Timer is kept on the activity so it can be cancelled later.
                UiHandler handler = new UiHandler(0);
                handler.payload = activity;
                MainActivity.uiHandler = handler;
                activity.timer = new Timer();
                activity.timer.schedule(new RefreshTask(), 0L, 200L);
                break;
            }
            case 6: {
                StaticGridLayout grid = (StaticGridLayout) second;
                // One third of the grid width is the icon size, so every row and the grid match
                // it. For example, width 720 gives size 240, a grid 720 high, rows 240 high and a
                // padding of 240 / 24 = 10 px. Integer division drops remainders: width 100 gives
                // 33 and a grid 99 high.
                int size = grid.getWidth() / 3;
                MainActivity.putInt("LIB_ICON_SIZE", size);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) grid.getLayoutParams();
                lp.height = size * 3;
                grid.setLayoutParams(lp);
                for (int row = 0; row < grid.getChildCount(); row++) {
                    View rowLayout = grid.getChildAt(row);
                    LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
                    rowParams.height = size;
                    rowLayout.setLayoutParams(rowParams);
                }
                int padding = size / 24;
                for (Object cell : grid.cells) {
                    ((ImagePair) ((View) cell).getTag()).leftImage.setPadding(padding, padding, padding, padding);
                }
                break;
            }
        }
    }
}
