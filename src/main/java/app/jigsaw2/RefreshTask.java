/*
 * TimerTask that, on each timer tick, sends message 1 to MainActivity's shared uiHandler.
 */
package app.jigsaw2;

import com.meldatia.game.hindujigsaw.MainActivity;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    @Override
    public final void run() {
        MainActivity.uiHandler.sendEmptyMessage(1);
    }
}
