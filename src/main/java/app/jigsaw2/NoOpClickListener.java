package app.jigsaw2;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Setting this listener still makes the view clickable, so a tap is taken with no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
