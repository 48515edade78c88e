/*
 * Data-only holder for the marker interface: it keeps the mode, the swipe listener and the grid
 * together and does no forwarding itself. All three fields are final and set once in the
 * constructor.
 */
package touch;

import app.jigsaw2.SwipeTouchListener;

import com.meldatia.game.hindujigsaw.StaticGridLayout;

import jigsaw.ViewTouchListener;

/** Holds the swipe listener that StaticGridLayout.onInterceptTouchEvent feeds with the grid's touches. */
public final class TouchForwarder implements ViewTouchListener {
    public final int mode;
    public final SwipeTouchListener swipeListener;
    public final StaticGridLayout grid;

    public TouchForwarder(SwipeTouchListener swipeListener, int mode, StaticGridLayout grid) {
        this.mode = mode;
        this.swipeListener = swipeListener;
        this.grid = grid;
    }
}
