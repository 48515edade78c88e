package app.jigsaw2;

import android.view.animation.Animation;

import app.jigsaw.PuzzleTouchListener;

import com.meldatia.game.hindujigsaw.MainActivity;

import java.util.ArrayList;

/**
 * Animation listener. Mode 0 hides the animated view when the animation ends
 * and loads a puzzle; any other mode hides a group of pieces while the
 * animation runs and then schedules hiding the preview image.
 */
public final class AnimationHandler implements Animation.AnimationListener {

    public final int mode;
    public final Object target;
    public final int step;

    public AnimationHandler(int step, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.step = step;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Mode 0 does nothing at start. Other modes hide the step's whole piece group for the
        // duration of the animation.
        switch (mode) {
            case 0:
                break;
            default:
                final MainActivity activity = (MainActivity) target;
                int pieceIndex = activity.board.getPiece(step).groupId;
                ArrayList list = activity.board.getGroupIndices(pieceIndex);
                activity.gameView.hiddenPieces = list;
                activity.gameView.invalidate();
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation a) {
        switch (mode) {
            case 0:
                PuzzleTouchListener puzzleTouchListener = (PuzzleTouchListener) target;
                AdActivity.hide(((MainActivity) puzzleTouchListener.host).previewImage);
                final MainActivity mainActivity = (MainActivity) puzzleTouchListener.host;
                int l = step;
                // Steps below 3 reload the current puzzle. Step 3 and above load the next puzzle,
                // then call showLibrary after the load.
                if (l < 3) {
                    mainActivity.loadPhoto(MainActivity.currentPhotoPath(), mainActivity.cols, null);
                } else {
                    mainActivity.loadPhoto(MainActivity.nextPhotoPath(), mainActivity.cols, null);
                    mainActivity.showLibrary();
                }
                return;
            default:
                MainActivity activity = (MainActivity) target;
                // A null list shows every piece again.
                activity.gameView.hiddenPieces = null;
                activity.gameView.invalidate();
                // The preview is cleared and hidden 100 ms after the pieces reappear.
                MainActivity.previewImage.postDelayed(new DelayedTask(0), 100L);
        }
    }

}
