/*
 * Thread subclass that is also the grid's long-click listener, with its role chosen by mode. Only
 * mode 3 has work in run; any other mode ends the thread at once. The one-argument constructor
 * leaves activity and grid null, and mode 3 passes activity on, so the caller assigns activity
 * before starting. preferences is never assigned here.
 */
package helpers;

import android.content.SharedPreferences;

import app.jigsaw2.ResultHolder;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.StaticGridLayout;

import jigsaw.ItemLongClickListener;

/**
 * Mode 3 (started from onCreate) asks the in-app review service for a review flow. Mode 4 holds
 * the activity and the library grid for StaticGridLayout.onLongClick.
 */
public final class ActionHelper extends Thread implements ItemLongClickListener {
    public final int mode;
    public MainActivity activity;
    public SharedPreferences preferences;
    public StaticGridLayout grid;

    public ActionHelper(int mode) {
        this.mode = mode;
    }

    public ActionHelper(MainActivity activity, int mode, StaticGridLayout grid) {
        this.mode = mode;
        this.activity = activity;
        this.grid = grid;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                // Runs off the main thread; the result of manager.a() goes straight to the holder,
                // with no check here.
                h1.e_2 manager = new h1.e_2(activity);
                Object answer = manager.a();
                // ResultHolder.u reads the activity from store and the manager from payload.
                ResultHolder holder = new ResultHolder();
                holder.store = this;
                holder.payload = manager;
                holder.u(answer);
                break;
            }
        }
    }
}
