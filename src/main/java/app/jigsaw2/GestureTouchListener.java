package app.jigsaw2;

import android.view.MotionEvent;
import android.view.View;

import com.meldatia.game.hindujigsaw.GridImageView;

/**
 * Forwards every touch to the swipe listener as if it happened on the grid,
 * without consuming the event.
 */
public final class GestureTouchListener implements View.OnTouchListener {

    public final SwipeTouchListener listener;
    public final GridImageView grid;

    public GestureTouchListener(PageSwipeListener listener, GridImageView grid) {
        this.listener = listener;
        this.grid = grid;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The grid is passed as the view, so the swipe listener always measures against the grid.
        listener.onTouch(grid, event);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
