package app.jigsaw2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Sizes the dialog's preview image once the dialog is shown: the image fills
 * the container width less a padding of 1/32 on each side, with an aspect
 * ratio of 528:309.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final MainActivity activity;
    public final View container;
    public final ImageView preview;

    public DialogShowListener(MainActivity activity, View container, ImageView preview) {
        this.activity = activity;
        this.container = container;
        this.preview = preview;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Worked example: a width of 1056 gives padding 33 and image width 990. Height is 990 *
        // 309 / 528 = 579.375, truncated to 579.
        int width = container.getWidth();
        int padding = width / 32;
        width -= padding * 2;
        int height = width * 309 / 528;
        AdActivity.applySize(preview, width, height);
        ((LinearLayout) preview.getParent()).setPadding(padding, padding, padding, padding);
    }
}
