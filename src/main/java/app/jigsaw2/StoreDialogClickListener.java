/*
 * On click, dismisses the dialog and finishes the activity. In mode 0 it first opens a Play Store
 * page through the store app.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;

/**
 * Click listener for the store dialogs: dismisses the dialog, in mode 0 opens
 * the target Play Store entry, then finishes the activity.
 */
public final class StoreDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public StoreDialogClickListener(MainActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                AdEntry ad = activity.adEntry;
                String url;
                // AdLoaderThread leaves title empty unless a listed app's image loads. An empty
                // title opens the publisher search page; otherwise the details page for the
                // package named by title opens.
                if (ad.title.isEmpty()) {
                    url = "https://play.google.com/store/search?q=pub:ExampleStudio";
                } else {
                    url = "https://play.google.com/store/apps/details?id=" + ad.title;
                }
                try {
                    Intent mrkt = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // setPackage limits the intent to the Play Store app. If that app is absent,
                    // startActivity throws, the exception is ignored, and the activity still
                    // finishes.
                    mrkt.setPackage("com.android.vending");
                    activity.context.startActivity(mrkt);
                } catch (Exception ignored) {
                }
                activity.finish();
                break;
            default:
                dialog.dismiss();
                activity.finish();
        }
    }
}
