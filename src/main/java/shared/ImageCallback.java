/*
 * Universal Image Loader listener for the activity. A finished load hands the decoded bitmap to
 * saveBitmapAndCrop, and a failed load calls showFailToast. The start and cancel callbacks are
 * empty, so a cancelled load gives the user no feedback. mode is stored but no callback reads it,
 * so every mode behaves the same.
 */
package shared;

import android.graphics.Bitmap;
import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Mode 11: a web image taken from the page goes to the cropper; a failed load shows the fail toast. */
public final class ImageCallback implements ImageLoadingListener {
    public final MainActivity activity;
    public final int mode;

    public ImageCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.showFailToast();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.saveBitmapAndCrop(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
