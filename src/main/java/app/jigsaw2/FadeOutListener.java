package app.jigsaw2;

import android.view.View;
import android.view.animation.Animation;

import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Ends a fade-out: it hides the view and removes it from boardLayout, so finished images don't
 * pile up.
 */
public final class FadeOutListener implements Animation.AnimationListener {
    public final View view;

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = this.view;
        view.setVisibility(View.GONE);
        MainActivity.boardLayout.removeView(view);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    public FadeOutListener(View view) {
        this.view = view;
    }
}
