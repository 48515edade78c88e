/*
 * Handles the buttons of the crop dialog. The cancel id saves the crop, cancel_crop only closes,
 * and the other ids flip or rotate the image in place. Saving records whether the whole image was
 * kept and takes the cropped bitmap. It then writes a board-sized picture and a small thumbnail
 * under "pic_N" and "thm_N", where N is the activity's pendingCell. That cell becomes the selected
 * photo and is loaded into the puzzle.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropConfirmListener implements View.OnClickListener {

    public final MainActivity activity;
    public final CropImageView cropView;
    public final AlertDialog dialog;

    public CropConfirmListener(MainActivity mainActivity, CropImageView cropImageView, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.cropView = cropImageView;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bitmap bitmap;
        switch (view.getId()) {
            case R.id.cancel /* 2131230796 */:
                // This is true only when the crop rectangle still covers the whole image.
                boolean fullCrop = this.cropView.getWholeImageRect().equals(this.cropView.getCropRect());
                // commit() writes synchronously, so the flag is stored before the crop is read.
                MainActivity.prefs.edit().putBoolean("IS_FULL_CROP", fullCrop).commit();
                bitmap = this.cropView.c(MainActivity.minSize, MainActivity.screenHeight, 3);
                // A null bitmap skips all saving but still reaches the win-screen clear and the
                // dismiss below.
                if (bitmap == null) {
                    this.activity.showFailToast();
                } else {
                    // Both bounds use the larger board side, so the box is square. For example, a
                    // 600x800 board gives 800x800.
                    int[] bounds = {Math.max(this.activity.boardHeight, this.activity.boardWidth), Math.max(this.activity.boardHeight, this.activity.boardWidth)};
                    int[] picSize = MainActivity.fitSize(bitmap, bounds[0], bounds[1]);
                    String picPath = this.activity.saveThumbnail(ThumbnailUtils.extractThumbnail(bitmap, picSize[0], picSize[1]), "pic_" + this.activity.pendingCell);
                    // The thumbnail box is a sixth of minSize. For example, 720 gives 120x120.
                    int thumbSide = MainActivity.minSize / 6;
                    int[] thumbBounds = {thumbSide, thumbSide};
                    int[] thumbSize = MainActivity.fitSize(bitmap, thumbBounds[0], thumbBounds[1]);
                    // Option 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, which recycles the source
                    // bitmap, so this must be the last use of it.
                    String thumbPath = this.activity.saveThumbnail(ThumbnailUtils.extractThumbnail(bitmap, thumbSize[0], thumbSize[1], 2), "thm_" + this.activity.pendingCell);
                    // saveThumbnail signals failure with an empty path. Preferences are only
                    // updated when both files were written.
                    if (!picPath.equals("") && !thumbPath.equals("")) {
                        MainActivity.putString("pic_" + this.activity.pendingCell, picPath);
                        MainActivity.putString("thm_" + this.activity.pendingCell, thumbPath);
                        MainActivity.putInt("SELECTED_PHOTO", this.activity.pendingCell);
                        // A null third argument is passed, and the column count is the activity's
                        // current cols.
                        this.activity.loadPhoto(picPath, this.activity.cols, null);
                    } else {
                        this.activity.showFailToast();
                    }
                }
                // clearWinScreen runs after every save attempt, including failed ones.
                this.activity.clearWinScreen();
                this.dialog.dismiss();
                return;
            case R.id.cancel_crop /* 2131230797 */:
                this.dialog.dismiss();
                return;
            case R.id.crop_room /* 2131230800 */:
                // toggles the horizontal flip and redraws the image
                this.cropView.q = true ^ this.cropView.q;
                this.cropView.a(this.cropView.getWidth(), this.cropView.getHeight(), true, false);
                return;
            case R.id.rotate_left /* 2131230804 */:
                this.cropView.f(-90);
                return;
            case R.id.rotate_right /* 2131230805 */:
                this.cropView.f(90);
                return;
            default:
                return;
        }
    }
}
