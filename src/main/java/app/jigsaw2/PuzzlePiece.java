/*
 * Holds one piece: a shape index into SHAPES, a grid row and col, target and current pixel
 * positions, and groupId with -1 for ungrouped. render copies the piece's filled cells out of the
 * full image and draws a half-transparent overlay on top; toString writes the nine fields in the
 * order PieceBoard's string constructor reads them.
 */
package app.jigsaw2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class PuzzlePiece implements Comparable{
    /**
     * Rows are joined by commas with 1 for a filled cell, and all rows of a shape have equal
     * width, so row 0's length is the shape width; "100,111" is two rows by three columns.
     */
    public static final String[] SHAPES = new String[]{ "1111", "100,111", "001,111",
            "11,11", "011,110", "010,111", "110,011", "1,1,1,1",
            "11,10,10", "10,10,11",
            "10,11,01", "10,11,10", "01,11,10",
            "111,001", "111,100", "111,010", "01,01,11", "11,01,01", "01,11,01" }; //19 pieces 76 cells
    /**
     * Column of the first filled cell in each shape's top row; PieceBoard subtracts it from the
     * anchor, so shape 2 anchored at column 5 spans columns 3 to 5.
     */
    public static final int[] SHAPE_SHIFTS = new int[]{ 0, 0, 2, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1 };
    public int id, shape, row, col, targetLeft, targetTop, left, top, groupId;

    public PuzzlePiece(final int id, final int shap, final int r, final int c) {
        this.targetLeft = 0; this.targetTop = 0; this.left = 0; this.top = 0; this.groupId = -1;
        this.id = id; this.shape = shap; this.row = r; this.col = c;
    }

    public PuzzlePiece() { }


    public Bitmap render(final Bitmap bitmap, final int rows, final int cols, final Bitmap bit1) {
        final String[] arr = SHAPES[this.shape].split(",");
        final int pieceWidth = bitmap.getWidth() / cols;
        final int pieceHeight = bitmap.getHeight() / rows;
        final int width = arr[0].length() * pieceWidth;
        final int height = arr.length * pieceHeight;

        final Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        for (int r = 0; r < arr.length; r += 1) {
            for (int c = 0; c < arr[0].length(); c += 1) {
                if (arr[r].charAt(c) == '1') {
                    final Rect src = new Rect((this.col+c)*pieceWidth, (this.row+r)*pieceHeight, (this.col+c+1)*pieceWidth, (this.row+r+1)*pieceHeight);
                    final Rect dst = new Rect(c*pieceWidth, r*pieceHeight, (c+1)*pieceWidth, (r+1)*pieceHeight);
                    canvas.drawBitmap(bitmap, src, dst, paint);
                }
            }
        }
        paint.setAlpha(127);
        canvas.drawBitmap(bit1, null,  new Rect(0, 0, width, height), paint);
        return bmp;
    }

    @Override
    public int compareTo(final Object other) {
        // Orders by shape index only, so pieces with equal shapes compare as equal.
        return new Integer(this.shape).compareTo(((PuzzlePiece) other).shape);
    }

    @Override
    public String toString() {
        return this.id+","+this.shape+","+this.row+","+this.col+","+this.targetLeft+","+this.targetTop+","+this.left+","+this.top+","+this.groupId;
    }
}
