/*
 * Callback for the cropper's asynchronous image load. activity and dialog must be assigned before
 * the load finishes, because each outcome reads one of them: success shows the dialog and an error
 * calls showFailToast. cropView is never read here.
 */
package cropping;

import android.app.AlertDialog;
import android.net.Uri;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/** Shows the crop dialog once its image has loaded; a failed load shows the fail toast instead. */
public final class CropLoadListener implements CropImageView.OnSetImageUriCompleteListener {
    public MainActivity activity;
    public AlertDialog dialog;
    public CropImageView cropView;

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null) {
            dialog.show();
        } else {
            activity.showFailToast();
        }
    }
}
