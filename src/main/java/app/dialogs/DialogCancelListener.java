/*
 * Cancel listener bound to one GameTask. In modes 2 and 3 a dialog cancel becomes
 * task.cancel(true), passing true for the interrupt flag; every other mode makes cancelling the
 * dialog do nothing to the task.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.jigsaw2.GameTask;

/** Modes 2 and 3: cancelling a loading dialog cancels its task, so GameTask.onCancelled restores the game. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final GameTask task;
    public final int mode;

    public DialogCancelListener(GameTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 2:
            case 3:
                task.cancel(true);
                break;
        }
    }
}
