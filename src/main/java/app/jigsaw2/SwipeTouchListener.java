/*
 * Forwards every touch on a view to a GestureDetector built with a GameGestureListener; subclasses
 * implement onSwipe to receive a direction.
 */
package app.jigsaw2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result tells the view whether the touch was consumed.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public abstract void onSwipe(int direction);

    public SwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new GameGestureListener(this, 1));
    }
}
