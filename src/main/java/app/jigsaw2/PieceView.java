/*
 * Bundles a piece with its bitmap, layout params, index and position.
 */
package app.jigsaw2;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public final class PieceView { public Bitmap image; public RelativeLayout.LayoutParams layoutParams; public PuzzlePiece piece; public int index; public int position; }
