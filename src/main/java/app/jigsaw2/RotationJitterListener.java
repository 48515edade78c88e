/*
 * Moves an image's rotation and vertical offset together from one float animator, using a random
 * tilt picked once per listener.
 */
package app.jigsaw2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

public final class RotationJitterListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView imageView;
    public final int translationScale;
    public final int rotationDegrees;

    public RotationJitterListener( ImageView preview, int i) {
        this.imageView = preview;
        this.translationScale = i;
        // Math.random() * 201 truncates to 0..200, so the tilt is a whole number of degrees from
        // -100 to 100.
        this.rotationDegrees = (int) (Math.random() * 201.0d) - 100;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate( ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws; at 0.5, a tilt of -40 and a
        // scale of 300 give -20 degrees and 150 pixels.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.imageView.setRotation(this.rotationDegrees * floatValue);
        this.imageView.setTranslationY(this.translationScale * floatValue);
    }
}
