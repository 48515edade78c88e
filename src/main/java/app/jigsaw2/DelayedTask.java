package app.jigsaw2;

import android.graphics.Bitmap;
import android.os.Trace;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.jigsaw.PuzzleTouchListener;

import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Mode 0 clears and hides the preview image; mode 1 (a win on themes 1 and 2) shows the
 * solved image centred on the board and plays the win animation; any other mode loads the
 * emoji support when it has been configured.
 */
public final class DelayedTask implements Runnable {

    public final int mode;
    public PuzzleTouchListener listener;
    public Bitmap image;
    public Animation animation;

    public DelayedTask(int mode) {
        this.mode = mode;
    }

    public DelayedTask(PuzzleTouchListener listener, Bitmap image, Animation animation, int mode, boolean unused) {
        this.mode = mode;
        this.listener = listener;
        this.image = image;
        this.animation = animation;
    }

    /** Shows the solved image in previewImage, centred on the board. */
    public static void showOnBoard(MainActivity activity, Bitmap image) {
        MainActivity.previewImage.setImageBitmap(image);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MainActivity.previewImage.getLayoutParams();
        lp.width = image.getWidth();
        lp.height = image.getHeight();
        lp.leftMargin = (activity.boardWidth - image.getWidth()) / 2;
        lp.topMargin = (activity.boardHeight - image.getHeight()) / 2;
        MainActivity.previewImage.setLayoutParams(lp);
        MainActivity.previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Clearing the bitmap before hiding drops the view's reference to it.
                MainActivity.previewImage.setImageBitmap(null);
                MainActivity.previewImage.setVisibility(View.GONE);
                break;
            case 1: {
                // AnimationHandler mode 0 hides the image and loads the next puzzle at the end.
                showOnBoard((MainActivity) listener.host, image);
                MainActivity.previewImage.startAnimation(animation);
                break;
            }
            default:
                try {
                    int i = x.k_2.a;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (androidx.emoji2.text.j_2.k != null) {
                        androidx.emoji2.text.j_2 instance = androidx.emoji2.text.j_2.a();
                        instance.c();
                    }
                } finally {
                    // endSection in finally keeps the trace section paired even when
                    // initialization throws.
                    Trace.endSection();
                }

        }
    }
}
