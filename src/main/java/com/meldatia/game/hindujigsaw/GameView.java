/*
 * Paints a list of PieceView bitmaps at their layout margins, lowest position first, so pieces
 * with higher positions land on top. Pieces whose index is in hiddenPieces are skipped. Callers
 * share the same list: getPieceViews returns it and setPieceViews replaces it, so
 * bringPieceToFront's changes show on the next draw.
 */
package com.meldatia.game.hindujigsaw;

import app.jigsaw2.PieceView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class GameView extends ImageView {
    public ArrayList pieceViews = new ArrayList();
    public ArrayList hiddenPieces = null;

    public GameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Every piece of group n gets the same position, one above the current maximum. With a maximum
     * of 4 they all become 5 and are then drawn among themselves in list order.
     */
    public final void bringPieceToFront(int n) {
        int zMax = getMaxZOrder();
        for(PieceView pieceView: (ArrayList<PieceView>) this.pieceViews) {
            if(pieceView.piece.groupId == n) {
                pieceView.position = zMax + 1;
            }
        }
    }

    public final PieceView getPieceView(int n) {
        return n < 0 || n >= this.pieceViews.size() ? null: (PieceView)this.pieceViews.get(n);
    }

    public int getMaxZOrder() {
        int n = 0;
        PieceView pieceView;
        // The update clause runs after each next, so n ends as the largest position, or 0 for an
        // empty list.
        for(Iterator iterator = this.pieceViews.iterator(); iterator.hasNext(); n = pieceView.position > n? pieceView.position: n) {
            pieceView = (PieceView)iterator.next();
        }

        return n;
    }

    public ArrayList<PieceView> getPieceViews() {
        return this.pieceViews;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0);
        if(this.pieceViews.isEmpty()) {
            return;
        }

        // Draw pieces in ascending z-order until every piece has been visited
        int i = 0;
        int size = this.pieceViews.size();
        // Positions must be non-negative: the loop ends only after size pieces have matched some
        // i. Gaps in the positions just cost extra passes.
        while(size > 0) {
            Iterator iterator = this.pieceViews.iterator();
            while(iterator.hasNext()) {
                PieceView pieceView = (PieceView)iterator.next();
                if(pieceView.position == i) {
                    size--;
                    if(this.hiddenPieces == null || !this.hiddenPieces.contains(pieceView.index)) {
                        canvas.drawBitmap(pieceView.image, (float)pieceView.layoutParams.leftMargin, (float)pieceView.layoutParams.topMargin, null);
                    }
                }
            }

            i++;
        }

    }

    public void setPieceViews(ArrayList<PieceView> arrayList) {
        this.pieceViews = arrayList;
    }
}
