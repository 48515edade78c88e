package app.jigsaw2;

import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Direction 0 zooms in and any other value zooms out. Each click moves ZOOM by 5 within 40..100,
 * starting from 60 when the value is unset, e.g. 98 in gives 100 and 43 out gives 40.
 */
public final class ZoomListener implements View.OnClickListener {
    public final int direction;

    public final MainActivity activity;

    public ZoomListener(MainActivity mainActivity, int i) {
        this.direction = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        switch (this.direction) {
            case 0:
                int gridSize = 5 + MainActivity.preferences.getInt("ZOOM", 60);
                if (gridSize > 100) {
                    i = 100;
                } else {
                    i = gridSize;
                }
                MainActivity.minPieceWidth("ZOOM", i);
                // Every change sets zoomChanged, reloads the current puzzle, and only then applies
                // the zoom.
                this.activity.zoomChanged = true;
                this.activity.loadPuzzle(null, this.activity.pieceCount, null);
                this.activity.applyZoom();
                return;
            default:
                int gridSize2 = MainActivity.preferences.getInt("ZOOM", 60) - 5;
                if (gridSize2 < 40) {
                    i = 40;
                } else {
                    i = gridSize2;
                }
                MainActivity.minPieceWidth("ZOOM", i);
                this.activity.zoomChanged = true;
                this.activity.loadPuzzle(null, this.activity.pieceCount, null);
                this.activity.applyZoom();
                return;
        }
    }
}
