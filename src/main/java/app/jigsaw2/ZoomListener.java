/*
 * Changes the puzzle's "ZOOM" preference in steps of 5 and applies it at once. Direction 0 zooms
 * in up to 100, and any other value zooms out down to 40. A missing preference counts as 60. After
 * storing the value it reloads the current photo and then shows the zoom controls.
 */
package app.jigsaw2;

import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;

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
                // An unset preference starts at 60, so the first step in gives 65. 98 becomes 103
                // and is capped to 100.
                int gridSize = 5 + MainActivity.prefs.getInt("ZOOM", 60);
                if (gridSize > 100) {
                    i = 100;
                } else {
                    i = gridSize;
                }
                MainActivity.putInt("ZOOM", i);
                // Every change sets forceReload, reloads the current puzzle, and only then shows
                // the zoom.
                this.activity.forceReload = true;
                this.activity.loadPhoto(null, this.activity.cols, null);
                this.activity.showZoomControls();
                return;
            default:
                // For example, 60 gives 55, and 42 gives 37, which is raised to 40.
                int gridSize2 = MainActivity.prefs.getInt("ZOOM", 60) - 5;
                if (gridSize2 < 40) {
                    i = 40;
                } else {
                    i = gridSize2;
                }
                MainActivity.putInt("ZOOM", i);
                // A null path is passed, so the current photo is reloaded under the new zoom.
                this.activity.forceReload = true;
                this.activity.loadPhoto(null, this.activity.cols, null);
                this.activity.showZoomControls();
                return;
        }
    }
}
