/*
 * Routes gesture callbacks by kind. With kind 0 the owner is a MainActivity, and taps and long
 * presses act on its web view according to MainActivity.importWebImage. With kind 1 the owner is a
 * SwipeTouchListener, which gets a direction code from each large enough fling. Any other kind,
 * and any callback a kind does not handle, uses the SimpleOnGestureListener defaults. The owner is
 * cast on each call, so if a kind is paired with the wrong owner type, the ClassCastException
 * comes when the gesture happens, not at construction.
 */
package app.jigsaw2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meldatia.game.hindujigsaw.MainActivity;

public final class GameGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Picks the branch in every override; only 0 and 1 have branches of their own, and any other
     * value keeps the base class behavior throughout.
     */
    public final int kind;
    public final Object owner;

    public GameGestureListener(Object owner, int kind)
    {
        super();
        this.kind=kind;
        this.owner = owner;
    }

    // android.view.GestureDetector.SimpleOnGestureListener
    @Override
    public boolean onDoubleTap( MotionEvent motionEvent) {
        // With the web view showing, a double tap hides the browser and is consumed. Otherwise
        // it falls through.
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                if (MainActivity.importWebImage(mainActivity, mainActivity.webView)) {
                    mainActivity.hideWebView();
                    return true;
                }
                return super.onDoubleTap(motionEvent);
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    @Override
    public boolean onDown( MotionEvent motionEvent) {
        switch (kind) {
            // Kind 1 returns false, the same value the base class gives, so the down event is not
            // reported as consumed.
            case 1:
                return false;
            default:
                return super.onDown(motionEvent);
        }
    }

    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    @Override
    public boolean onFling( MotionEvent motionEvent,  MotionEvent motionEvent2,
            float velocityX, float velocityY) {
        switch (kind) {
            case 1:
                try {

                    // Deltas run from the first event to the second, so a positive x means
                    // rightward motion and a positive y downward motion in view coordinates.
                    float y = motionEvent2.getY() - motionEvent.getY();
                    float x = motionEvent2.getX() - motionEvent.getX();
                    // The larger absolute delta picks the axis, and a tie such as dx = dy = 150
                    // goes to the vertical branch.
                    if (Math.abs(x) > Math.abs(y)) {
                        SwipeTouchListener swipeTouchListener = (SwipeTouchListener) this.owner;
                        // Both the distance in pixels and the speed along that axis must exceed
                        // 100, so a 300 pixel swipe at 80 pixels per second sends nothing.
                        if (Math.abs(x) > 100.0f && Math.abs(velocityX) > 100.0f) {
                            // Right gives 2 and left gives 1; for example, x moving from 20 to 220
                            // while y changes by 40, at velocityX 900, gives dx = 200 and
                            // onSwipe(2).
                            if (x > 0.0f) {
                                swipeTouchListener.onSwipe(2);
                            } else {
                                swipeTouchListener.onSwipe(1);
                            }
                        }
                    } else {
                        SwipeTouchListener swipeTouchListener2 = (SwipeTouchListener) this.owner;
                        if (Math.abs(y) > 100.0f && Math.abs(velocityY) > 100.0f) {
                            // Downward motion gives 4 and upward motion gives 3.
                            if (y > 0.0f) {
                                swipeTouchListener2.onSwipe(4);
                            } else {
                                swipeTouchListener2.onSwipe(3);
                            }
                        }
                    }
                    // The fling is reported as not consumed even after onSwipe has run.
                    return false;
                } catch (Exception e) {
                    // A null event or an exception from onSwipe is printed and also ends with
                    // false.
                    e.printStackTrace();
                    return false;
                }
            default:
                return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }
    }

    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    @Override
    public void onLongPress( MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                // Here a true result returns with nothing else done; only a false result hides the
                // web view and then runs the base handling.
                if (MainActivity.importWebImage(mainActivity, mainActivity.webView)) {
                    return;
                }
                mainActivity.hideWebView();
                super.onLongPress(motionEvent);
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    @Override
    public boolean onSingleTapConfirmed( MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                // For kind 0 a confirmed single tap is handled exactly as onDoubleTap handles it.
                MainActivity mainActivity = (MainActivity) this.owner;
                if (MainActivity.importWebImage(mainActivity, mainActivity.webView)) {
                    mainActivity.hideWebView();
                    return true;
                }
                return super.onSingleTapConfirmed(motionEvent);
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }
}
