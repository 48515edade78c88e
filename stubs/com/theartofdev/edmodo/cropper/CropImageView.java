// Stand-in for the image cropper's view: shows the image rotated and flipped; the crop window is the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import cropwindow.GuidelineMode;

public class CropImageView extends ImageView {
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public final CropOverlayView g = new CropOverlayView();
    // flipped horizontally
    public boolean q;
    private int degrees;
    private Bitmap bitmap;
    private OnSetImageUriCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    // The crop window always covers the whole image, so these settings change nothing.
    public void setMultiTouchEnabled(boolean enabled) {
    }

    public void setFixedAspectRatio(boolean fixed) {
    }

    public void setGuidelines(GuidelineMode mode) {
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.listener = listener;
    }

    // Decodes on a worker thread; the image is shown and the listener told on the main thread.
    public void setImageUriAsync(final Uri uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Exception error = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    // The whole image is decoded at full size, with no downsampling or EXIF
                    // rotation, unlike the library, which applies both when loading.
                    decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) {
                        error = new IOException("Cannot decode " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = decoded;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            bitmap = result;
                            degrees = 0;
                            setImageBitmap(result);
                            a(getWidth(), getHeight(), true, false);
                        }
                        if (listener != null) {
                            listener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }.start();
    }

    // Rotates by the given degrees (a multiple of 90).
    public void f(int by) {
        degrees = ((degrees + by) % 360 + 360) % 360;
        a(getWidth(), getHeight(), true, false);
    }

    // Fits the rotated, flipped image centred into width x height.
    public void a(int width, int height, boolean center, boolean animate) {
        if (bitmap != null) {
            setImageMatrix(matrix(width, height));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a(w, h, true, false);
    }

    // The image's rectangle in its current orientation.
    public Rect getWholeImageRect() {
        if (bitmap == null) {
            return null;
        }
        boolean turned = degrees % 180 != 0;
        return new Rect(0, 0, turned ? bitmap.getHeight() : bitmap.getWidth(), turned ? bitmap.getWidth() : bitmap.getHeight());
    }

    /**
     * This is always the whole image in its current orientation, unlike the library, which returns
     * the user's crop window mapped into image pixels.
     */
    public Rect getCropRect() {
        return getWholeImageRect();
    }

    // The cropped image, shrunk to fit inside reqWidth x reqHeight if larger (mode 3, the only one used).
    public Bitmap c(int reqWidth, int reqHeight, int mode) {
        Rect crop = getCropRect();
        if (crop == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) reqWidth / crop.width(), (float) reqHeight / crop.height()));
        int width = Math.max(1, Math.round(crop.width() * scale));
        int height = Math.max(1, Math.round(crop.height() * scale));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix(width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    // Maps the decoded bitmap, rotated then flipped, centred and scaled to fit into width x height.
    private Matrix matrix(int width, int height) {
        Rect whole = getWholeImageRect();
        float scale = Math.min((float) width / whole.width(), (float) height / whole.height());
        Matrix m = new Matrix();
        m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postRotate(degrees);
        m.postScale(q ? -scale : scale, scale);
        m.postTranslate(width / 2f, height / 2f);
        return m;
    }
}
