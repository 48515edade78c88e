/*
 * Handles global-layout callbacks for several kinds of owner, chosen by mode. Mode 0 copies the
 * board's measured size into the activity, starts a game, and unregisters itself so that this
 * happens once. Modes 1 and 2 dismiss the owner popup when its anchor view is missing or hidden,
 * and otherwise call f on its entries. Mode 3 passes the spinner's text direction and alignment
 * on, then unregisters. The default mode dismisses a popup window whose anchor is detached or has
 * no visible area.
 */
package app.jigsaw2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meldatia.game.hindujigsaw.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final Object owner;

    public LayoutListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                MainActivity activity = ((MainActivity) owner);
                activity.boardWidth = activity.boardLayout.getWidth();
                activity.boardHeight = activity.boardLayout.getHeight();
                // A zero size means layout has not measured the board yet. The fallbacks use the
                // screen width, and the screen height less one eighth of minSize; for example,
                // 1920 - 1080/8 = 1785.
                if (activity.boardWidth == 0)
                    activity.boardWidth = MainActivity.screenWidth;
                if (activity.boardHeight == 0)
                    activity.boardHeight = MainActivity.screenHeight - MainActivity.minSize / 8;
                // An empty string is the default when no game has been saved.
                String saved = MainActivity.prefs.getString("SAVED", "");
                // firstRun wins over a saved game. With no save, the next puzzle loads,
                // otherwise the save is restored. A failed load or restore falls back to puzzle
                // "#0" with 4 columns.
                if (activity.firstRun) {
                    activity.loadPhoto("#0", 4, null);
                } else if (saved.equals("")) {
                    if (!activity.loadPhoto(MainActivity.nextPhotoPath(), activity.cols, null)) {
                        activity.loadPhoto("#0", 4, null);
                    }
                } else if (!activity.restoreState(saved)) {
                    activity.loadPhoto("#0", 4, null);
                }
                // Removing the listener stops the game from being reloaded on every later layout
                // pass.
                activity.boardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                j.f menuPopup = (j.f) owner;
                if (menuPopup.b()) {
                    ArrayList arrayList = menuPopup.n;
                    if (arrayList.size() > 0 && !((j.e_2) arrayList.get(0)).a.C) {
                        View view = menuPopup.u;
                        // A null or hidden anchor dismisses the popup instead of updating its
                        // entries.
                        if (view == null || !view.isShown()) {
                            menuPopup.dismiss();
                            return;
                        }
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ((j.e_2) it.next()).a.f();
                        }
                        return;
                    }
                }
                return;
            case 2:
                j.C_2 popup = (j.C_2) owner;
                if (popup.b() && !popup.n.C) {
                    View view = popup.s;
                    if (view != null && view.isShown()) {
                        popup.n.f();
                        return;
                    }
                    popup.dismiss();
                }
                return;
            case 3:
                k.S_2 spinner = (k.S_2) owner;
                // Direction and alignment are passed on only while getInternalPopup().b() is
                // false. The listener is removed whenever an observer is available.
                if (!spinner.getInternalPopup().b()) {
                    int textDirection = spinner.getTextDirection();
                    int textAlignment = spinner.getTextAlignment();
                    spinner.k_3.e(textDirection, textAlignment);
                }
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            default:
                k.O_2 popupWindow = (k.O_2) owner;
                View view2 = popupWindow.L;
                Rect rect = popupWindow.J;
                // getGlobalVisibleRect fills J with the anchor's visible bounds and returns false
                // when none of it is visible. That case dismisses the popup, just like a detached
                // anchor.
                if (view2.isAttachedToWindow() && view2.getGlobalVisibleRect(rect)) {
                    popupWindow.s();
                    popupWindow.f();
                    return;
                }
                popupWindow.dismiss();
        }
    }
}
