/*
 * Refreshes the activity's UI when the attached dialog closes. With a non-null grid it also
 * rebuilds the cells from pageNames() and marks the slot for the stored page. With a null grid
 * only refreshUi runs.
 */
package app.jigsaw2;

import android.content.DialogInterface;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.StaticGridLayout;

public final class DismissRefresher implements DialogInterface.OnDismissListener {

    public final MainActivity activity;
    public final StaticGridLayout layout;

    public DismissRefresher(MainActivity mainActivity, StaticGridLayout staticGridLayout) {
        this.activity = mainActivity;
        this.layout = staticGridLayout;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.activity;
        StaticGridLayout staticGridLayout = this.layout;
        mainActivity.refreshUi();
        if (staticGridLayout != null) {
            String[] names = mainActivity.pageNames();
            staticGridLayout.updateCells(mainActivity.findPageSlot(MainActivity.getPage()), names);
        }
    }
}
