/*
 * ProgressDialog that, once shown, swaps in the loading_progress layout over a fully transparent
 * window background and stays cancellable.
 */
package app.jigsaw2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.meldatia.game.hindujigsaw.R;

public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public final void show() {
        super.show();
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.loading_progress);
    }
}
