/*
 * Draws a grid over the view's image when gridEnabled is set and both counts are non-zero. Each
 * grid line is a linePaint stroke with a shadowPaint stroke one lineWidth further on, and two
 * overlayPaint rectangles are added. Cell size comes either from fixedCellWidth and
 * fixedCellHeight, which then overwrite the column and row counts, or from the view size divided
 * by those counts. Any exception during drawing is swallowed, keeping whatever was already drawn.
 */
package com.meldatia.game.hindujigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridImageView extends ImageView {
    public boolean gridEnabled;
    public int numColumns, numRows;
    public final Paint shadowPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint overlayPaint = new Paint();
    public int lineWidth = 2;
    public int fixedCellWidth = -1, fixedCellHeight = -1;

    public GridImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gridEnabled = false;
        this.overlayPaint.setStyle(Paint.Style.FILL);
        this.overlayPaint.setColor(-1426128896);
        // Both paints take their stroke width from this dimension resource, replacing the default
        // of 2.
        this.lineWidth = context.getResources().getDimensionPixelSize(2131099765);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(-1);
        this.linePaint.setStrokeWidth((float)this.lineWidth);
        this.shadowPaint.setStyle(Paint.Style.STROKE);
        this.shadowPaint.setColor(-16777216);
        shadowPaint.setStrokeWidth((float)lineWidth);
    }

    public int getNumColumns() {
        return this.numColumns;
    }

    public int getNumRows() {
        return this.numRows;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float f = 0.0F;
        float f1 = 0.0F;
        try {
            super.onDraw(canvas);
            if(this.gridEnabled && this.numColumns != 0 && this.numRows != 0) {
                int w = this.getWidth();
                int h = this.getHeight();
                // Fixed-size mode also reads fixedCellHeight, so both values must be set together.
                // Columns round down but rows round up: a 1000 by 1000 view with 300-pixel cells
                // gives 3 columns and 4 rows.
                if(this.fixedCellWidth != -1) {
                    f = (float)this.fixedCellWidth;
                    f1 = (float)this.fixedCellHeight;
                    this.numColumns = (int)(((float)w) / f);
                    this.numRows = (int)Math.ceil((double)(((float)h) / f1));
                } else {
                    f = ((float)this.getWidth()) / ((float)this.numColumns);
                    f1 = ((float)this.getHeight()) / ((float)this.numRows);
                }

                for(int i = 0; i <= this.numColumns; ++i) {
                    // The last line is pulled back by twice lineWidth, so it and its shadow land
                    // before the far edge instead of on it.
                    float x = f * (float)i - (float)(i == this.numColumns? this.lineWidth * 2: 0);
                    canvas.drawLine(x, 0.0F, x, (float)h, this.linePaint);
                    canvas.drawLine(x + (float)this.lineWidth, 0.0F, x + (float)this.lineWidth, (float)h, this.shadowPaint);
                }

                for(int i = 0; i <= this.numRows; ++i) {
                    float y = f1 * (float)i - (float)(i == this.numRows? this.lineWidth * 2: 0);
                    canvas.drawLine(0.0F, y, (float)w, y, this.linePaint);
                    canvas.drawLine(0.0F, y + (float)lineWidth, (float)w, y + (float)lineWidth, this.shadowPaint);
                }

                // The overlays cover the first column across three rows, plus the cell in the
                // second row and second column.
                float ww = f1 * 3;
                canvas.drawRect(0, 0, f, ww, overlayPaint);
                canvas.drawRect(f, f1, f * 2, f1 * 2, overlayPaint);
                return;
            }
        } catch(Exception e) {
            return;
        }
    }

    public void setNumColumns(int n) {
        this.numColumns = n;
    }

    public void setNumRows(int n) {
        this.numRows = n;
    }
}
