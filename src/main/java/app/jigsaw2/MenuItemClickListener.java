/*
 * Handles list item clicks for two menus and a dialog list, with kind choosing the behavior. Kinds
 * 0 and 1 treat owner as a MainActivity and items as an int array of resource ids that lines up
 * with the list, so position picks the id and the inner switch picks the action. Kind 0 holds the
 * web view actions (back, reload, load, hide) and kind 1 the game, level and library actions. Any
 * other kind forwards the click to a DialogInterface.OnClickListener taken from the owner and may
 * then dismiss the dialog. Preference changes go through MainActivity's static prefs.
 */
package app.jigsaw2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.meldatia.game.hindujigsaw.MainActivity;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Only 0 and 1 have branches of their own; any other value takes the dialog path in the
     * default case.
     */
    public final int kind;
    public final Object owner;
    /**
     * Its type depends on kind: an int array for 0 and 1, an e.d_2 otherwise, and it is cast on
     * each click.
     */
    public final Object items;

    public MenuItemClickListener(Object owner, int kind, Object items) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                // While the overlay shows, a click only hides it and the item
                // is ignored.
                if (mainActivity.winOverlay.getVisibility() == View.VISIBLE) {
                    mainActivity.showHome();
                } else {
                    // position must lie inside the array, or the lookup throws
                    // ArrayIndexOutOfBoundsException; an id with no case is ignored.
                    switch (((int[]) this.items)[position]) {
                        case 2131165314:
                            // Back walks the web history first and hides the browser once none
                            // is left.
                            if (mainActivity.webView.canGoBack()) {
                                mainActivity.webView.goBack();
                                break;
                            } else {
                                mainActivity.hideWebView();
                                break;
                            }
                        case 2131165321:
                            mainActivity.hideWebView();
                            break;
                        case 2131165324:
                            MainActivity.showInputDialog(mainActivity, false);
                            break;
                        case 2131165325:
                            // A fixed image search URL is loaded in the web view, replacing the
                            // current page.
                            mainActivity.webView.loadUrl("https://www.bing.com/images/search?q=hindu+god");
                            break;
                        // Both ids flip PREVIEW_ON, which defaults to false, and commit() writes
                        // it before refreshUi reads it.
                        case 2131165331:
                        case 2131165332:
                            boolean previewOn = !MainActivity.prefs.getBoolean("PREVIEW_ON", false);
                            MainActivity.prefs.edit().putBoolean("PREVIEW_ON", previewOn).commit();
                            mainActivity.refreshUi();
                            break;
                        case 2131165333:
                            mainActivity.webView.reload();
                            break;
                        case 2131165335:
                            MainActivity.showInputDialog(mainActivity, true);
                            break;
                        case 2131165336:
                            mainActivity.shareApp();
                            break;
                        case 2131165337:
                            // THEME cycles 0, 1, 2, 0; for example, 2 gives (2+1)%3 = 0. The value
                            // is passed under THEME to putInt before applyTheme.
                            MainActivity.putInt("THEME", (MainActivity.prefs.getInt("THEME", 0) + 1) % 3);
                            mainActivity.applyTheme();
                            break;
                    }
                }
                break;
            case 1:
                // Kind 1 repeats kind 0's overlay check and its PREVIEW_ON and THEME toggles with
                // the same keys, so both menus change the same stored values.
                MainActivity activity = (MainActivity) this.owner;
                if (activity.winOverlay.getVisibility() == View.VISIBLE) {
                    activity.showHome();
                } else {
                    switch (((int[]) this.items)[position]) {
                        case 2131165322:
                            MainActivity.showPhotoDialog(activity, -1, null);
                            break;
                        case 2131165327:
                            activity.showLevelDialog();
                            break;
                        case 2131165329:
                            activity.showLibrary();
                            break;
                        case 2131165331:
                        case 2131165332:
                            boolean previewOn = !MainActivity.prefs.getBoolean("PREVIEW_ON", false);
                            MainActivity.prefs.edit().putBoolean("PREVIEW_ON", previewOn).commit();
                            activity.refreshUi();
                            break;
                        case 2131165334:
                            activity.startGame();
                            break;
                        case 2131165336:
                            activity.shareApp();
                            break;
                        case 2131165337:
                            MainActivity.putInt("THEME", (MainActivity.prefs.getInt("THEME", 0) + 1) % 3);
                            activity.applyTheme();
                            break;
                    }
                }
                break;
            default:
                // The default path gives the owner's stored listener h the items' b as the
                // DialogInterface argument and the clicked position as the which value.
                e.b_2 b_2Var = (e.b_2) this.owner;
                DialogInterface.OnClickListener clickListener = b_2Var.h;
                clickListener.onClick(((e.d_2) this.items).b, position);
                // b is dismissed only when the owner's i flag is false; with i true the dialog
                // stays open after the click.
                if (!b_2Var.i) {
                    ((e.d_2) this.items).b.dismiss();
                    break;
                }
                break;
        }
    }
}
