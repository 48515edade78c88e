package app.jigsaw2;

import android.os.Trace;
import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Mode 0 clears and hides the preview image; any other mode loads the
 * emoji support when it has been configured.
 */
public final class DelayedTask implements Runnable {

    public final int mode;

    public DelayedTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Clearing the bitmap before hiding drops the view's reference to it.
                MainActivity.previewImage.setImageBitmap(null);
                MainActivity.previewImage.setVisibility(View.GONE);
                break;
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
