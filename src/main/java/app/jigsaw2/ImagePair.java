/*
 * Groups two image views, left and right, in one mutable holder.
 */
package app.jigsaw2;

import android.widget.ImageView;

public final class ImagePair {
    public ImageView leftImage;
    public ImageView rightImage;
}
