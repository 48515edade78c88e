/*
 * Handles messages in one of three ways, fixed by mode at construction. Mode 0 adds one falling
 * image to boardLayout per message and fades out the oldest when too many are kept. Mode 1 makes
 * buffer and parameter calls on the f field of a uI payload, on the looper it was given. Any other
 * mode forwards dialog button clicks and dismissals. Every mode reads payload, and the int
 * constructor leaves it unset, so it must be assigned before the first message arrives.
 */
package app.jigsaw2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.tI;
import com.google.android.gms.internal.ads.uI;
import com.meldatia.game.hindujigsaw.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Random;

public final class UiHandler extends Handler {
    public final int mode;
    public Object payload;

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                super.handleMessage(message);
                // Keep at most 20 falling images; fade out the oldest
                if (MainActivity.fallingViews.size() > 20) {
                    View view = (View) MainActivity.fallingViews.remove(0);
                    view.clearAnimation();
                    Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setInterpolator(new AccelerateInterpolator());
                    alphaAnimation.setDuration(2000);
                    // The removed view stays on boardLayout until the fade ends, and then
                    // FadeOutListener removes it.
                    alphaAnimation.setAnimationListener(new FadeOutListener(view));
                    view.startAnimation(alphaAnimation);
                }
                Random random = new Random();
                int[] images = MainActivity.fallingImages;
                // Only the first 7 entries of fallingImageIds are used, so the array needs at least
                // 7.
                int imageIndex = random.nextInt(7);
                Context context = (Context) this.payload;
                Drawable drawable = context.getResources().getDrawable(images[imageIndex]);
                LayoutInflater.from(context);
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(drawable);
                // Example: a screenWidth of 1080 gives sizes from 54 to 66 pixels; screenWidth /
                // 16 must be larger than screenWidth / 20, or nextInt throws.
                int minSize = MainActivity.screenWidth / 20;
                int maxSize = MainActivity.screenWidth / 16;
                int size = MainActivity.sharedRandom.nextInt(maxSize - minSize) + minSize;
                // Adding the view first gives it layout params from boardLayout, because a view
                // has none before it has a parent.
                MainActivity.boardLayout.addView(imageView);
                MainActivity.fallingViews.add(imageView);
                Rect area = MainActivity.dropArea;
                // Example: a dropArea from 0 to 800 gives an inset of 200, a span of 400 starting
                // at 200, a center of 400 and a spread of 133, so images gather around the middle;
                // left is not clamped.
                int inset = (area.right - area.left) / 4;
                int spanLeft = area.left + inset;
                int span = area.right - inset - spanLeft;
                double center = span / 2 + spanLeft;
                double spread = span / 3;
                int left = (int) (MainActivity.sharedRandom.nextGaussian() * spread + center);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = left;
                // A top margin of -size starts the image just above the top edge.
                layoutParams.topMargin = -size;
                layoutParams.width = size;
                layoutParams.height = size;
                imageView.setLayoutParams(layoutParams);
                imageView.setPivotX((float) (size / 2));
                imageView.setPivotY((float) (size / 2));
                long startDelay = (long) new Random().nextInt(200);
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat.setDuration(4000);
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ofFloat.setStartDelay(startDelay);
                int fallBottom = MainActivity.dropArea.bottom + size;
                int step = MainActivity.screenWidth / 32;
                // Example: a screenWidth of 1080 gives a step of 33; with a dropArea.bottom of
                // 1500 and a size of 60 the mean endY is 1626, capped at screenHeight.
                int endY = Math.min(MainActivity.screenHeight, fallBottom + (int) (MainActivity.sharedRandom.nextGaussian() * step + step * 2));
                ofFloat.addUpdateListener(new RotationJitterListener(imageView, endY));
                ofFloat.start();
                return;
            }
            case 1: {
                uI codecQueue = (uI) this.payload;
                tI task = null;
                int what = message.what;
                // what 0 calls queueInputBuffer with size b, what 1 calls queueSecureInputBuffer
                // with c under the uI.m lock, what 2 calls codecQueue.j.f(), what 3 passes a
                // Bundle to setParameters, and any other value reports an IllegalStateException
                // carrying that value.
                if (what != 0) {
                    if (what == 1) {
                        task = (tI) message.obj;
                        int index = task.a;
                        MediaCodec.CryptoInfo cryptoInfo = task.c;
                        long presentationTime = task.d;
                        int flags = task.e;
                        try {
                            synchronized (uI.m) {
                                codecQueue.f.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTime, flags);
                            }
                        } catch (RuntimeException e) {
                            hn.n(codecQueue.i, e);
                        }
                    } else if (what == 2) {
                        codecQueue.j.f();
                    } else if (what != 3) {
                        hn.n(codecQueue.i, new IllegalStateException(String.valueOf(message.what)));
                    } else {
                        Bundle bundle = (Bundle) message.obj;
                        try {
                            codecQueue.f.setParameters(bundle);
                        } catch (RuntimeException e) {
                            hn.n(codecQueue.i, e);
                        }
                    }
                } else {
                    task = (tI) message.obj;
                    int index = task.a;
                    int bufferSize = task.b;
                    long presentationTime = task.d;
                    int flags = task.e;
                    try {
                        codecQueue.f.queueInputBuffer(index, 0, bufferSize, presentationTime, flags);
                    } catch (RuntimeException e) {
                        hn.n(codecQueue.i, e);
                    }
                }
                // Only what 0 and 1 carry a tI; after its call, even a failed one, it is added to
                // the static deque uI.l while holding that deque's lock.
                if (task != null) {
                    ArrayDeque arrayDeque = uI.l;
                    synchronized (arrayDeque) {
                        arrayDeque.add(task);
                    }
                }
                return;
            }
            default: {
                int what = message.what;
                // -3, -2 and -1 are DialogInterface's neutral, negative and positive button ids.
                // The listener in obj receives the dialog from the weak reference, which is null
                // once the dialog has been collected.
                if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.payload).get(), message.what);
                } else if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                }
                return;
            }
        }
    }

    /**
     * Handles messages on the given looper's thread.
     */
    public UiHandler(uI codecQueue, Looper looper) {
        super(looper);
        this.mode = 1;
        this.payload = codecQueue;
    }

    /**
     * Binds to the calling thread's looper and leaves payload null.
     */
    public UiHandler(int mode) {
        this.mode = mode;
    }
}
