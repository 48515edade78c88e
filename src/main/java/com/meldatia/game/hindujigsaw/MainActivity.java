package com.meldatia.game.hindujigsaw;

import shared.ImageCallback;

import app.jigsaw.PuzzleTouchListener;

import adclient.ActionRunnable;
import adclient.AdSettingsManager;
import adclient.AdSettingsService;
import adclient.FlagStore;
import adclient.InitRunnable;
import adclient.InitStatusCallback;

import adutil.AdExecutors;
import adutil.ErrorLogger;

import app.jigsaw2.AdActivity;
import app.jigsaw2.AdEntry;
import app.jigsaw2.AdInfo;
import app.jigsaw2.AdLoaderThread;
import app.jigsaw2.Cell;
import app.jigsaw2.ClickHandler;
import app.jigsaw2.CropConfirmListener;
import app.jigsaw2.DeletePhotoListener;
import app.jigsaw2.DialogButtonListener;
import app.jigsaw2.DialogShowListener;
import app.jigsaw2.DismissClickListener;
import app.jigsaw2.DismissRefresher;
import app.jigsaw2.GameTask;
import app.jigsaw2.GestureTouchListener;
import app.jigsaw2.ImageAdapter;
import app.jigsaw2.ImagePair;
import app.jigsaw2.LayoutListener;
import app.jigsaw2.LibraryClickListener;
import app.jigsaw2.LoadingDialog;
import app.jigsaw2.MenuItemClickListener;
import app.jigsaw2.PageNavListener;
import app.jigsaw2.PageStepper;
import app.jigsaw2.PageSwipeListener;
import app.jigsaw2.PasteDialogClickListener;
import app.jigsaw2.PieceBoard;
import app.jigsaw2.PieceView;
import app.jigsaw2.PuzzlePiece;
import app.jigsaw2.StoreDialogClickListener;
import app.jigsaw2.UiHandler;
import app.jigsaw2.UiRunnable;
import app.jigsaw2.ZoomListener;

import cropping.CropLoadListener;

import cropwindow.CropWindowBounds;
import cropwindow.GuidelineMode;

import helpers.ActionHelper;







import touch.TouchForwarder;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.O7;
import com.google.android.gms.internal.ads.R7;
import com.google.android.gms.internal.ads.Xa;
import com.google.android.gms.internal.ads.q8;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

public class MainActivity extends AdActivity {
    /**
     * Default shared preferences, assigned first thing in onCreate; every static helper here
     * (putInt, getSelectedPhoto, currentPhotoPath and the rest) reads it, so none of them may run
     * before onCreate.
     */
    public static SharedPreferences prefs;
    /**
     * Shorter screen side in pixels, set in onCreate; most dialog and button sizes are fractions
     * of it, for example minSize/10 buttons and minSize/2 photo previews.
     */
    public static int minSize;
    /**
     * Current puzzle photo, already scaled by loadPhoto to exactly cols × cellWidth by rows ×
     * cellHeight pixels; loadPhoto recycles the previous bitmap before replacing it.
     */
    public static Bitmap photoBitmap;
    public static int screenHeight;
    public static int screenWidth;
    public static ImageView previewImage;
    public static float density;
    public static Bitmap frameBitmap;
    public static Rect dropArea;
    public static RelativeLayout boardLayout;
    public static UiHandler uiHandler;

    /**
     * Drawables indexed by PuzzlePiece.shape; rebuildBoard decodes entries from here into
     * pieceBitmaps.
     */
    public static final int[] pieceDrawableIds = {
            2131165360, 2131165361, 2131165371, 2131165372, 2131165373, 2131165374, 2131165375,
            2131165376, 2131165377, 2131165378, 2131165362, 2131165363, 2131165364, 2131165365,
            2131165366, 2131165367, 2131165368, 2131165369, 2131165370
    };

    /**
     * Cache of decoded shape bitmaps, parallel to pieceDrawableIds (19 entries); rebuildBoard
     * decodes each shape on first use and reuses it for later boards.
     */
    public static final Bitmap[] pieceBitmaps = new Bitmap[pieceDrawableIds.length];

    public static final int[] fallingImages = {
            2131165313, 2131165341, 2131165342, 2131165343, 2131165359, 2131165411, 2131165437
    };

    /**
     * Indexed by built-in photo number: a path "#n" makes loadPhoto decode entry n, so the table's
     * 21 entries cover ids 0–20.
     */
    public static final int[] altPieceDrawableIds = {
            2131165381, 2131165382, 2131165393, 2131165395, 2131165396, 2131165397, 2131165398,
            2131165399, 2131165400, 2131165401, 2131165383, 2131165384, 2131165385, 2131165386,
            2131165387, 2131165388, 2131165389, 2131165390, 2131165391, 2131165392, 2131165394
    };

    /**
     * 36 library positions minus the 21 built-in photos leaves 15 custom slots, ids 100 to 114; 36
     * positions fill four library pages of nine.
     */
    public static final int extraPhotoSlots = 36 - altPieceDrawableIds.length;
    /**
     * Views added for the win screen; clearWinScreen stops their animations, removes them from
     * boardLayout and empties the list.
     */
    public static final ArrayList fallingViews = new ArrayList();
    public static final Random sharedRandom = new Random();

    /**
     * When set, rebuildBoard treats its call as a reset and loadPhoto rebuilds straight away
     * instead of through GameTask; rebuildBoard clears it.
     */
    public boolean forceReload;
    public ProgressDialog progressDialog;
    public Timer timer;
    public MainActivity context;
    public GameView gameView;
    public int boardWidth;
    public int boardHeight;
    public Random random;
    public PieceBoard board;
    public int rows;
    public int cols;
    /**
     * Pixel size of one puzzle cell, set by loadPhoto as the zoomed, aspect-fitted photo size
     * divided by cols and rows.
     */
    public int cellWidth;
    public int cellHeight;
    public String currentPath;
    /**
     * True while a round is in progress; stored as the leading Y or N of the SAVED string and used
     * by refreshUi to pick menu icons.
     */
    public boolean playing;
    public boolean firstRun;
    public View loadingOverlay;
    public View winOverlay;
    public GridImageView previewView;
    public AlphaAnimation pulseAnim;
    /**
     * Set by loadPhoto during a forced reload when a round was running, so rebuildBoard calls
     * startGame once the board exists.
     */
    public boolean restartPending;
    public RelativeLayout rootLayout;
    public Vibrator vibrator;
    public GridView menuGrid;
    public WebView webView;
    public int minGap;
    /**
     * A quarter of the cell size on each axis, never below minGap (about 3 mm).
     */
    public int snapThresholdX;
    public int snapThresholdY;
    public ZoomControls zoomControls;
    /**
     * Percentage of the board the puzzle may fill, read from ZOOM with default 60; refreshUi
     * offers zoom in only below 100 and zoom out only above 40.
     */
    public int zoomLevel;
    public int launcherIconSize;
    public ImageView zoomButton;
    public int minLeft;
    public int minTop;
    public int maxLeft;
    public int maxTop;
    public int dragOffsetX;
    public int dragOffsetY;
    /**
     * Layouts offered by the level dialog, recomputed from photoBitmap each time it opens;
     * levelIndex points into this list.
     */
    public ArrayList levels;
    public int levelIndex;
    public AdEntry adEntry;
    public LoadingDialog loadingDialog;
    /**
     * Main-thread handler shared by the activity; showZoomControls clears everything pending on it
     * before scheduling its own delayed action.
     */
    public final Handler handler = new Handler();
    public int selectedIndex = -1;
    public final PuzzleTouchListener touchListener = new PuzzleTouchListener(this, 1);
    public LoadingDialog shuffleDialog;
    /**
     * Icons for the 21 built-in photos in the library; onCreate swaps in altPieceDrawableIds on
     * screens whose short side is at least 600 px. Both tables have 21 entries, the count
     * findPageSlot subtracts.
     */
    public int[] pageIconIds = {
            2131165414, 2131165415, 2131165426, 2131165428, 2131165429, 2131165430, 2131165431,
            2131165432, 2131165433, 2131165434, 2131165416, 2131165417, 2131165418, 2131165419,
            2131165420, 2131165421, 2131165422, 2131165423, 2131165424, 2131165425, 2131165427
    };
    public boolean busy;
    /**
     * URI of a camera capture; onActivityResult crops it when request 101 returns OK.
     */
    public Uri cameraUri;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    public boolean pickerActive;
    public int pendingCell = -1;
    public boolean searchHintShown;

    /**
     * Shows the text entry dialog in either search or web address mode; PasteDialogClickListener
     * receives the activity, the input, the mode and the dialog so it can act on the text and
     * close the dialog.
     */
    public static void showInputDialog(MainActivity activity, boolean isSearch) {
        View iLayout = View.inflate(activity.context, 2131427365, null);
        EditText input = (EditText) iLayout.findViewById(2131230838);
        View closeBtn = (ImageView) iLayout.findViewById(2131230797);
        View clearBtn = (ImageView) iLayout.findViewById(2131230798);
        View pasteBtn = (ImageView) iLayout.findViewById(2131230802);
        ImageView goBtn = (ImageView) iLayout.findViewById(2131230806);

        int goIcon = isSearch ? 2131165410 : 2131165311;
        goBtn.setImageResource(goIcon);
        sizeViews(closeBtn, clearBtn, pasteBtn, goBtn);
        // Input padding is a thirty-second of minSize, 33 px on a 1080 px screen; the four buttons
        // were squared by sizeViews just above.
        int inputPadding = minSize / 32;
        input.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);

        // Only the address mode gets URI input. The dialog cannot be cancelled, so all four
        // buttons share the one closing listener.
        if (!isSearch) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
        input.setHint(isSearch ? activity.getString(2131558498) : "http://...");

        AlertDialog dialog = new AlertDialog.Builder(activity.context)
                .setTitle(isSearch ? 2131558467 : 2131558468)
                .setView(iLayout).setCancelable(false).show();
        PasteDialogClickListener clickListener = new PasteDialogClickListener(activity, input, isSearch, dialog);
        closeBtn.setOnClickListener(clickListener);
        clearBtn.setOnClickListener(clickListener);
        pasteBtn.setOnClickListener(clickListener);
        goBtn.setOnClickListener(clickListener);
    }

    /**
     * Shows one photo with delete and OK buttons. targetIndex -1 means the photo of the current
     * game, taken from photoBitmap with the selected id; any other value is a slot id whose file
     * is read from its pic_ preference. Dismissing the dialog refreshes refreshView through
     * DismissRefresher.
     */
    public static void showPhotoDialog(MainActivity parent, int targetIndex, StaticGridLayout refreshView) {
        int cropPhotoIndex;
        Bitmap cropPhotoBitmap = null;

        View iLayout = View.inflate(parent.context, 2131427364, null);
        ImageView photoView = (ImageView) iLayout.findViewById(2131230861);
        View okButton = (ImageView) iLayout.findViewById(2131230797);
        View deleteButton = (ImageView) iLayout.findViewById(2131230799);

        sizeViews(deleteButton, okButton);

        if (targetIndex == -1) {
            cropPhotoIndex = getSelectedPhoto();
        } else {
            cropPhotoIndex = targetIndex;
        }

        if (targetIndex == -1) {
            cropPhotoBitmap = photoBitmap;
        } else {
            try {
                // A missing preference gives an empty path, which decodes to null; the method then
                // returns below without showing a dialog.
                cropPhotoBitmap = BitmapFactory.decodeFile(prefs.getString("pic_" + cropPhotoIndex, ""));
            } catch (Exception e) {
                // ignore
            }
        }

        if (cropPhotoBitmap == null) return;
        photoView.setImageBitmap(cropPhotoBitmap);

        int nominalWidth = cropPhotoBitmap.getWidth();
        int nominalHeight = cropPhotoBitmap.getHeight();
        // The image is half of minSize wide with height kept in proportion: minSize 1080 and an
        // 800×600 photo give 540×405.
        int windowHalf = minSize / 2;
        int windowHeight = windowHalf * nominalHeight / nominalWidth;

        // A taller-than-wide photo switches to half the screen height with width following the
        // aspect: a 600×800 photo on a 1920 px high screen becomes 720 wide and 960 high.
        if (windowHeight > windowHalf) {
            windowHeight = screenHeight / 2;
            windowHalf = windowHeight * nominalWidth / nominalHeight;
        }

        setViewSize(photoView, windowHalf, windowHeight, 0);
        sizeViews();

        AlertDialog dialog = new AlertDialog.Builder(parent).setView(iLayout).show();
        dialog.setOnDismissListener(new DismissRefresher(parent, refreshView));
        // The delete listener receives both the resolved slot id and the original targetIndex,
        // which is -1 for the current photo.
        deleteButton.setOnClickListener(new DeletePhotoListener(parent, cropPhotoIndex, refreshView, targetIndex, dialog));
        okButton.setOnClickListener(new DismissClickListener(dialog, 1));
    }

    // Takes the image under a long press in the web view: remote images are fetched
    // through the image loader, inline data URIs are decoded and handed to the cropper.
    public static boolean importWebImage(MainActivity activity, WebView view) {
        boolean handled = true;
        String extra = view.getHitTestResult().getExtra();
        if (extra != null) {
            if (!extra.startsWith("data:")) {
                try {
                    // getHeaderField sends the request on the calling thread; onCreate's
                    // permit-all StrictMode thread policy keeps StrictMode from rejecting this
                    // network call on the main thread.
                    URLConnection connection = new URL(extra).openConnection();
                    // Each timeout is two seconds; a timeout, a malformed URL or an I/O error
                    // reports the press as unhandled through the catch below.
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(2000);
                    String contentType = connection.getHeaderField("Content-Type");
                    // Only the headers are needed here; the loader opens its own connection.
                    if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
                    if (contentType == null) {
                        return false;
                    }
                    // Only responses declaring an image/ content type go on to the loader.
                    if (!contentType.startsWith("image/")) {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
                // The image is requested at a target of half of minSize in each dimension with
                // stretched exact scaling, 540 on a 1080 px screen, before ImageCallback receives
                // it.
                int size = minSize / 2;
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
                // The loader fetches off the main thread and hands the bitmap to the callback.
                ImageLoader.getInstance().loadImage(extra, new ImageSize(size, size), options, new ImageCallback(activity, 11));
                // Returns true once the download is queued; a later failure inside the loader does
                // not change this result.
                return handled;
            }
            // The Base64 payload follows the first comma, so "data:image/png;base64,AAAA" decodes
            // "AAAA". Without a comma the whole string is decoded; a payload that is not Base64
            // reports the press as unhandled.
            byte[] data;
            try {
                data = Base64.decode(extra.substring(extra.indexOf(",") + 1), 0);
            } catch (IllegalArgumentException e) {
                return false;
            }
            // Bytes that are valid Base64 but not an image decode to null and fall through to
            // false.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                return activity.saveBitmapAndCrop(bitmap);
            }
        }
        return false;
    }

    /**
     * Returns the largest width and height that fit inside maxWidth × maxHeight with the bitmap's
     * aspect ratio. When the box is relatively taller than the photo, width is the limit: box
     * 600×900 and photo 800×600 give 900/600 = 1.5 > 600/800 = 0.75, so 600×450. Fractions are
     * truncated.
     */
    public static int[] fitSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        double maxV = maxHeight;
        double maxH = maxWidth;
        double photoW = bitmap.getWidth();
        double photoH = bitmap.getHeight();
        double scaledW, scaledH;
        if (maxV / maxH > photoH / photoW) {
            scaledW = maxH;
            scaledH = photoH * maxH / photoW;
        } else {
            scaledH = maxV;
            scaledW = photoW * maxV / photoH;
        }
        return new int[] {(int) scaledW, (int) scaledH};
    }

    /**
     * Moves SELECTED_PHOTO to the next photo in the cycle of built-ins "#0" to "#20" followed by
     * the filled custom slots, and returns that photo's path. After more than two wins it returns
     * null and changes nothing; loadPhoto treats null as the current path.
     */
    public static String nextPhotoPath() {
        if (prefs.getInt("WIN_COUNT", 0) > 2) return null;

        ArrayList paths = new ArrayList();
        ArrayList ids = new ArrayList();

        // paths and ids stay parallel: the path at index i belongs to the photo whose id is at
        // index i.
        for (int i = 0; i < 21; i++) {
            paths.add("#" + i);
            ids.add(Integer.valueOf(i));
        }
        for (int i = 100; i < extraPhotoSlots + 100; i++) {
            String path = prefs.getString("pic_" + i, "");
            if (!path.equals("")) {
                paths.add(path);
                ids.add(Integer.valueOf(i));
            }
        }

        String currentId = currentPhotoPath();
        for (int i = 0; i < paths.size(); i++) {
            if (((String) paths.get(i)).equals(currentId)) {
                // Wraps around: with current "#20" and no custom photos, (20 + 1) % 21 = 0 selects
                // "#0"; with one custom photo in slot 100, "#20" moves to it and it moves back to
                // "#0".
                int nextIndex = (i + 1) % paths.size();
                putInt("SELECTED_PHOTO", (Integer) ids.get(nextIndex));
                return (String) paths.get(nextIndex);
            }
        }
        // When the current path matches no entry, the selection is left as it is and that path is
        // returned.
        return currentId;
    }

    /**
     * Built-ins are addressed as "#" plus their id, such as "#7"; a custom id returns its stored
     * file path, or "#0" when the slot has no pic_ entry.
     */
    public static String currentPhotoPath() {
        int photoId = getSelectedPhoto();
        return photoId < 21 ? "#" + photoId : prefs.getString("pic_" + photoId, "#0");
    }

    /**
     * Library page from PAGE; values of 4 or more fall back to page 0.
     */
    public static int getPage() {
        int page = prefs.getInt("PAGE", 0);
        return page >= 4 ? 0 : page;
    }

    /**
     * Returns SELECTED_PHOTO when it is a valid id (0–20 or 100–114) and 0 otherwise, so a stale
     * stored id never reaches the tables or slot keys.
     */
    public static int getSelectedPhoto() {
        int id = prefs.getInt("SELECTED_PHOTO", 0);
        if ((id >= 0 && id < 21) || (id >= 100 && id < 100 + extraPhotoSlots)) {
            return id;
        }
        return 0;
    }

    /**
     * Lets background work poll for cancellation: true once the running thread has been
     * interrupted and the flag has not been cleared.
     */
    public static boolean isTaskCancelled() {
        return Thread.currentThread().isInterrupted();
    }

    /**
     * Turns an in-range cell holding -1 into -2; out-of-range coordinates and cells holding any
     * other value are left alone. The row test runs first, so an empty grid returns before grid[0]
     * is read.
     */
    public static void markCell(int[][] grid, int row, int col) {
        if (row < 0 || row >= grid.length || col < 0 || col >= grid[0].length) return;
        if (grid[row][col] == -1) grid[row][col] = -2;
    }

    /**
     * Gives each view a square side of max(minSize/10, 48 dp) and padding of max(minSize/96, 2
     * dp); on a 1080 px screen at density 2.625 that is max(108, 126) = 126 px and max(11, 5) = 11
     * px.
     */
    public static void sizeViews(View... views) {
        int padding = Math.max(minSize / 96, (int) (density * 2));
        int size = Math.max(minSize / 10, (int) (density * 48));
        for (View v : views) {
            setViewSize(v, size, size, 0);
        }
        // The second pass keeps the width set above for text views, because setViewSize ignores a
        // width of 0, gives them text half the button size and pads only the other views.
        for (View v : views) {
            setViewSize(v, (v instanceof TextView) ? 0 : size, size, (v instanceof TextView) ? size / 2 : 0);
            if (!(v instanceof TextView)) v.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Sets width and height only when positive, so 0 keeps the current value, and sets a pixel
     * text size only when textSizePx is positive. The view must already have layout params.
     */
    public static void setViewSize(View v, int w, int h, int textSizePx) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (w > 0) lp.width = w;
        if (h > 0) lp.height = h;
        v.setLayoutParams(lp);
        if (textSizePx > 0) {
            if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            else if (v instanceof Button) ((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            else if (v instanceof EditText) ((EditText) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            else if (v instanceof AutoCompleteTextView) ((AutoCompleteTextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            else if (v instanceof CheckBox) ((CheckBox) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    /**
     * commit writes synchronously, so the value is stored when the call returns.
     */
    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Moves every group of joined pieces back into its solved arrangement around one anchor piece,
     * then lays out, saves and refreshes. Needs at least one piece, since the loop removes the
     * first element before it checks for an empty list.
     */
    public final void normalizeGroups() {
        ArrayList unprocessed = (ArrayList) board.pieces.clone();
        ArrayList members = new ArrayList();

        // Each pass takes the next unvisited piece; a piece with groupId -1 is ungrouped and is
        // only removed. The first piece met for a group becomes its anchor.
        do {
            PuzzlePiece current = (PuzzlePiece) unprocessed.remove(0);
            int groupId = current.groupId;
            if (groupId != -1) {
                int baseLeft = current.left;
                int baseTop = current.top;
                members.clear();

                for (PuzzlePiece other : (ArrayList<PuzzlePiece>) unprocessed) {
                    if (other.groupId == groupId) {
                        members.add(other);
                        // targetLeft and targetTop hold each piece's solved pixel position, set in
                        // rebuildBoard. A group member is placed at the anchor's position plus its
                        // solved offset from the anchor. For example, with the anchor at targetLeft 100
                        // and left 300, a member with targetLeft 300 lands at 500. The anchor
                        // itself does not move.
                        other.left = (other.targetLeft - current.targetLeft) + baseLeft;
                        other.top = (other.targetTop - current.targetTop) + baseTop;
                    }
                }
                // Dropping the members here keeps a group from being handled a second time with a
                // different anchor.
                unprocessed.removeAll(members);
            }
        } while (!unprocessed.isEmpty());

        layoutPieces();
        saveState();
        refreshUi();
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's external pictures directory;
     * createTempFile puts a random part between the timestamped prefix and ".jpg".
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imgFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imgFile;
    }

    /**
     * Saves a bitmap of at least 48×48 as JPEG at quality 95 and opens the crop dialog on a
     * content URI for the file. A smaller or null bitmap shows the failure toast and returns
     * false; an I/O or provider error returns false with no toast.
     */
    public final boolean saveBitmapAndCrop(Bitmap bitmap) {
        try {
            if (bitmap != null && bitmap.getWidth() >= 48 && bitmap.getHeight() >= 48) {
                File imgFile = createImageFile();
                FileOutputStream out = new FileOutputStream(imgFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // getUriForFile throws when no FileProvider with this authority covers the file,
                // which ends in the catch and a false result.
                Uri uri = FileProvider.getUriForFile(this, "com.meldatia.game.hindujigsaw.fileprovider", imgFile);
                cropPhoto(uri);
                return true;
            }
            showFailToast();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Recreates one PieceView per board piece from photoBitmap. With reset, each piece's solved
     * and current position become its grid cell and the puzzle is centred on the board; without
     * it, the saved positions stay.
     */
    public final void rebuildBoard(boolean reset) {
        if (forceReload) {
            reset = true;
        }
        if (reset) {
            playing = false;
            refreshUi();
        }
        previewImage.setVisibility(View.GONE);
        GameView view = gameView;
        view.pieceViews.clear();
        view.invalidate();
        int pieceCount = board.pieces.size();
        // A board of fewer than four pieces is not built; the current photo is reloaded asking for
        // one more column, and this call stops.
        if (pieceCount < 4) {
            loadPhoto(currentPhotoPath(), cols + 1, null);
            return;
        }
        for (int index = 0; index < pieceCount; ++index) {
            PuzzlePiece piece = board.getPiece(index);
            if (reset) {
                // With 150×112 cells, the piece at row 2, column 3 starts at 450, 224.
                int left = piece.col * cellWidth;
                int top = piece.row * cellHeight;
                piece.targetLeft = left;
                piece.targetTop = top;
                piece.left = left;
                piece.top = top;
            }
            PieceView pieceView = new PieceView();
            pieceView.index = 0;
            pieceView.position = 0;
            pieceView.layoutParams = new RelativeLayout.LayoutParams(1, 1);
            pieceView.piece = piece;
            if (pieceBitmaps[piece.shape] == null) {
                pieceBitmaps[piece.shape] = BitmapFactory.decodeResource(getResources(), pieceDrawableIds[piece.shape]);
            }
            Bitmap bitmap = piece.render(photoBitmap, rows, cols, pieceBitmaps[piece.shape]);
            pieceView.image = bitmap;
            // A null render leaves the view with its 1×1 params.
            if (bitmap != null) {
                pieceView.layoutParams.width = bitmap.getWidth();
                pieceView.layoutParams.height = bitmap.getHeight();
            }
            pieceView.index = index;
            gameView.pieceViews.add(pieceView);
        }
        layoutPieces();
        if (reset) {
            // Shifts every piece by half the free space so the solved picture sits centred: a 1000
            // px wide board and 600 px wide photo give shiftX 200. targetLeft and targetTop stay
            // unshifted; normalizeGroups uses only differences between targets.
            int shiftX = (boardWidth - photoBitmap.getWidth()) / 2;
            int shiftY = (boardHeight - photoBitmap.getHeight()) / 2;
            setViewSize(previewView, photoBitmap.getWidth(), photoBitmap.getHeight(), 0);
            for (int i = 0; i < board.pieces.size(); ++i) {
                PuzzlePiece p = board.getPiece(i);
                p.left += shiftX;
                p.top += shiftY;
            }
            layoutPieces();
        }
        if (reset) {
            playing = false;
            refreshUi();
        }
        // forceReload is consumed once the board is built; restartPending, if set by loadPhoto,
        // restarts the game here.
        forceReload = false;
        if (restartPending) {
            restartPending = false;
            startGame();
        }
        // Saving comes after the optional restart, so the stored Y or N prefix includes any change
        // startGame made to playing.
        saveState();
        // Touch input is attached only after the piece views exist.
        gameView.setOnTouchListener(touchListener);
        refreshUi();
    }

    /**
     * Path of a custom photo (pic_) or its thumbnail (thm_) in the private hindujigsaw directory;
     * slot 101's thumbnail is thm_101.jpg. Only the path is built; no file is created.
     */
    public final File photoFile(int index, boolean isThumbnail) {
        File dir = new File(getFilesDir(), "hindujigsaw");
        String name = (isThumbnail ? "thm_" : "pic_") + index + ".jpg";
        return new File(dir, name);
    }

    /**
     * Returns which of the nine cells, 0 to 8, on the given page shows the selected photo, or -1
     * when it is on another page. Flat positions 0–20 are built-in ids, and later positions map to
     * custom ids by adding 100 and subtracting 21, so page 2, cell 3 is position 21, id 100.
     */
    public final int findPageSlot(int page) {
        int selected = getSelectedPhoto();
        int base = 9 * page;
        for (int i = 0; i < 9; i++) {
            int photoId = base + i < 21 ? base + i : (base + 100 + i) - pageIconIds.length;
            if (photoId == selected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the nine image names for the current page: built-ins become "#" followed by their
     * icon resource id from pageIconIds, custom positions use the stored thumbnail path, and an
     * empty custom slot falls back to one fixed "#" resource name. Page 3, cell 8 is position 35,
     * which reads thm_114.
     */
    public final String[] pageNames() {
        int page = getPage();
        String[] names = new String[9];

        for (int i = 0; i < 9; i++) {
            int photoId = 9 * page + i;
            if (photoId < 21) {
                names[i] = "#" + pageIconIds[photoId];
            } else {
                String key = "thm_" + (9 * page + 100 + i - 21);
                names[i] = prefs.getString(key, "#2131165301");
            }
        }
        return names;
    }

    /**
     * Lists playable layouts for a photo, one candidate per column count from 4 up to minSize/24,
     * in rising order. The row count follows the photo's aspect and is raised so rows × columns
     * divides by 4; a layout is kept only if cells are at least 24 px on the board and rows ×
     * columns / 4 lies between 4 and 100.
     */
    public final ArrayList computeLayouts(Bitmap photo) {
        ArrayList layouts = new ArrayList();
        try {
            int photoWidth = photo.getWidth();
            int photoHeight = photo.getHeight();
            int maxColumns = minSize / 24;

            for (int columns = 4; columns <= maxColumns; columns++) {
                // Integer division: an 800×600 photo at 4 columns gives 600 / 200 = 3 rows. If
                // columns exceeds the photo width the divisor is 0, and the ArithmeticException
                // ends the scan with the layouts found so far.
                int rowsGuess = photoHeight / (photoWidth / columns);
                if (rowsGuess < 3) continue;

                // Three rows become four, so an 800×600 photo at 4 columns yields a 4×4 layout
                // with group 4.
                int row = rowsGuess == 3 ? 4 : rowsGuess;

                // Makes rows × columns a multiple of 4, first by making rows even, then by adding
                // a column. At 7 columns an 800×600 photo gives 5 rows, then 6, and 42 still does
                // not divide, so columns becomes 8 and group is 48 / 4 = 12. Raising columns also
                // moves the loop counter, so the next candidate is 9.
                if ((row * columns) % 4 != 0) {
                    if (row % 2 != 0) row += 1;
                    if ((row * columns) % 4 != 0) columns += 1;
                }

                // Layouts whose cells would be narrower or shorter than 24 px on the board are
                // skipped.
                if (boardWidth / columns < 24 || boardHeight / row < 24) continue;

                int group = row * columns / 4;
                if (group < 4 || group > 100) continue;

                Cell cell = new Cell();
                cell.row = row;
                cell.column = columns;
                cell.group = group;
                layouts.add(cell);

                if (group > 100) break;
            }
        } catch (Exception ignored) {
        }
        return layouts;
    }

    public final void hideWebView() {
        AdActivity.hide(webView);
        refreshUi();
    }

    public final void dismissLoading() {
        // Clearing the field after dismissal makes a second call do nothing.
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows a long toast restyled with a red background and white text; when the toast has no
     * default view, getView returns null, the styling throws, and the plain toast is shown.
     */
    public final void showErrorToast(String text) {
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        try {
            View toastView = toast.getView();
            TextView toastText = (TextView) toast.getView().findViewById(android.R.id.message);
            // setTextAppearance(Context, int) is the older form; API 23 added the single-argument
            // one.
            if (Build.VERSION.SDK_INT < 23) {
                toastText.setTextAppearance(context, 2131624144);
            } else {
                toastText.setTextAppearance(2131624144);
            }
            toastView.setBackgroundColor(Color.parseColor("#AA0000"));
            toastText.setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Exception e) {
            // use default
        }

        toast.show();
    }

    /**
     * Decodes the photo at path, either a "#n" built-in or a file, chooses the layout, computes
     * cell size and margins, replaces photoBitmap with a copy scaled to whole cells, then builds
     * the board: new through GameTask or rebuildBoard, or existingBoard when restoring. Returns
     * false after the failure toast when the photo cannot be decoded or no layout fits.
     */
    public final boolean loadPhoto(String path, int columns, PieceBoard existingBoard) {
        Bitmap decoded;
        int rowCount;
        refreshUi();

        if (existingBoard == null) {
            putString("SAVED", "");
        }
        saveState();

        // Remembers whether a round was running so rebuildBoard can restart it after a forced
        // reload.
        if (forceReload) {
            restartPending = playing;
        }
        // A null or empty path, such as nextPhotoPath gives after three wins, reuses currentPath.
        if (path == null || path.equals("")) path = currentPath;

        decoded = null;
        try {
            if (path.startsWith("#")) {
                // A "#n" path with n outside 0–20 throws inside this try and ends in the failure
                // toast.
                int resId = Integer.parseInt(path.substring(1));
                decoded = BitmapFactory.decodeResource(getResources(), altPieceDrawableIds[resId]);
            } else {
                decoded = BitmapFactory.decodeFile(path);
            }
        } catch (Exception ignored) {
        }

        if (decoded == null) {
            showFailToast();
            return false;
        }

        if (existingBoard == null) {
            int photoWidth = decoded.getWidth();
            int photoHeight = decoded.getHeight();
            Math.min(minSize / 36, 16);
            ArrayList grid = computeLayouts(decoded);
            // A photo too wide or too narrow for any layout fails like a photo too small.
            if (grid.isEmpty()) {
                showFailToast();
                return false;
            }
            // Picks the first layout with at least the requested columns, else the one with most
            // columns: with layouts of 4, 5, 6 and 8 columns, a request for 7 gets 8 and a request
            // for 10 also gets 8.
            int bestIndex = grid.size() - 1;

            for (int i = 0; i < grid.size(); i++) {
                if (((Cell) grid.get(i)).column >= columns) {
                    bestIndex = i;
                    break;
                }
            }

            rowCount = ((Cell) grid.get(bestIndex)).row;
            columns = ((Cell) grid.get(bestIndex)).column;

            // Each cell must cover at least 10 source pixels on each side.
            if (photoWidth < columns * 10 || photoHeight < rowCount * 10) {
                showFailToast();
                return false;
            }
        } else {
            columns = existingBoard.cols;
            rowCount = existingBoard.rows;
        }

        rows = rowCount;
        // COLS is stored only when it changes; onCreate reads it back as the starting column
        // count.
        if (columns != cols) {
            putInt("COLS", columns);
        }
        cols = columns;
        currentPath = path;
        zoomLevel = prefs.getInt("ZOOM", 60);

        // Board 1000×1500 at zoom 60 gives a 600×900 box; an 800×600 photo fits as 600×450, so
        // with 4 columns and 4 rows the cells are 150×112.
        int targetWidth = boardWidth * zoomLevel / 100;
        int targetHeight = boardHeight * zoomLevel / 100;
        int[] fitted = fitSize(decoded, targetWidth, targetHeight);
        cellWidth = fitted[0] / cols;
        cellHeight = fitted[1] / rows;

        snapThresholdX = Math.max(cellWidth / 4, minGap);
        snapThresholdY = Math.max(cellHeight / 4, minGap);

        // Margins are whole cells: 1000/150 = 6 cells across leaves (6 − 4) / 2 = 1, a 150 px left
        // margin; 1500/112 = 13 cells down gives 4.5, rounded to 5, a 560 px top margin.
        int layoutWidth = boardWidth / cellWidth;
        int layoutHeight = boardHeight / cellHeight;
        double horizMargin = (layoutWidth - cols) * 0.5;
        double vertMargin = (layoutHeight - rows) * 0.5;
        int leftMargin = (int) Math.round(horizMargin);
        int topMargin = (int) Math.round(vertMargin);

        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
        previewParams.leftMargin = leftMargin * cellWidth;
        previewParams.topMargin = topMargin * cellHeight;
        previewView.setLayoutParams(previewParams);

        try {
            if (photoBitmap != null) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
        } catch (Exception ignored) {
        }

        // Scaling to cols × cellWidth by rows × cellHeight drops the remainder pixels so every
        // cell is whole: the 600×450 fit becomes 600×448.
        photoBitmap = Bitmap.createScaledBitmap(decoded, cols * cellWidth, rows * cellHeight, false);

        // A forced reload rebuilds the existing board at once, and rebuildBoard turns it into a
        // reset because forceReload is still set; otherwise GameTask takes over.
        if (existingBoard == null) {
            if (forceReload) rebuildBoard(false);
            else new GameTask(this, 1).execute(new Void[0]);
        } else {
            board = existingBoard;
            rebuildBoard(false);
        }
        return true;
    }

    /**
     * Restores from a SAVED string: an empty one starts afresh from currentPath, a leading "Y"
     * sets playing before loading, and the rest is parsed by PieceBoard and loaded with its own
     * column count. A string that fails to parse falls back to built-in photo "#0" with a new
     * board.
     */
    public final boolean restoreState(String saved) {
        if (saved.equals("")) {
            return loadPhoto(null, cols, null);
        }

        try {
            playing = saved.startsWith("Y");
            refreshUi();
            PieceBoard restored = new PieceBoard(saved.substring(1));
            return loadPhoto(currentPhotoPath(), restored.cols, restored);
        } catch (Exception e) {
            return loadPhoto("#0", cols, null);
        }
    }

    /**
     * Writes the bitmap as filename.jpg, JPEG at quality 95, in the private hindujigsaw directory,
     * creating the directory when absent, and returns the absolute path; a null bitmap or any
     * failure returns "". An existing file of that name is overwritten.
     */
    public final String saveThumbnail(Bitmap bitmap, String filename) {
        if (bitmap == null) return "";
        try {
            File dir = new File(getFilesDir(), "hindujigsaw");
            dir.mkdir();
            File file = new File(dir, filename + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Has the signature an XML android:onClick handler needs: public, void, one View argument.
     */
    public void btnZoomClicked(View view) {
        showZoomControls();
    }

    /**
     * Stores "Y" or "N" for playing followed by the board text; if board is null or toString
     * throws, SAVED is cleared so restoreState will start afresh.
     */
    public final void saveState() {
        try {
            String state = (playing ? "Y" : "N") + board.toString();
            putString("SAVED", state);
        } catch (Exception e) {
            putString("SAVED", "");
        }
    }

    /**
     * While no round runs, resumeGame sets playing and calls back in, so the second call
     * reaches GameTask. If the piece and view counts differ, nothing happens.
     */
    public final void startGame() {
        if (!playing) {
            resumeGame();
            return;
        }

        new GameTask(this, 0).execute(new Void[0]);
    }

    /**
     * Prepares the non-cancellable crop dialog for uri, with a square canvas three quarters of
     * minSize wide and a minimum crop size of minSize/6, 180 px on a 1080 px screen. The dialog is
     * only created here; CropLoadListener receives it with the crop view and is called when the
     * image load completes, and all five buttons share one CropConfirmListener.
     */
    public final void cropPhoto(Uri uri) {
        View iLayout = View.inflate(context, 2131427360, null);
        CropImageView cropView = (CropImageView) iLayout.findViewById(2131230820);
        View cropCanvas = iLayout.findViewById(2131230819);
        View closeButton = (ImageView) iLayout.findViewById(2131230797);
        View rotateLeftButton = (ImageView) iLayout.findViewById(2131230804);
        View rotateRightButton = (ImageView) iLayout.findViewById(2131230805);
        View mirrorButton = (ImageView) iLayout.findViewById(2131230800);
        View doneButton = (ImageView) iLayout.findViewById(2131230796);
        sizeViews(closeButton, rotateLeftButton, rotateRightButton, mirrorButton, doneButton);
        int canvasSize = minSize * 3 / 4;
        AdActivity.applySize(cropCanvas, canvasSize, canvasSize);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(iLayout).setCancelable(false).create();
        cropView.setMultiTouchEnabled(true);
        CropOverlayView overlay = cropView.g;
        overlay.setAspectRatioX(1);
        overlay.setAspectRatioY(1);
        cropView.setFixedAspectRatio(true);
        cropView.setFixedAspectRatio(false);
        float minCrop = minSize / 6;
        CropWindowBounds bounds = overlay.h;
        bounds.minCropWidth = minCrop;
        bounds.minCropHeight = minCrop;
        cropView.setGuidelines(GuidelineMode.ON);
        CropLoadListener loadListener = new CropLoadListener();
        loadListener.activity = this;
        loadListener.dialog = dialog;
        loadListener.cropView = cropView;
        cropView.setOnSetImageUriCompleteListener(loadListener);
        cropView.setImageUriAsync(uri);
        CropConfirmListener cropBtnListener = new CropConfirmListener(this, cropView, dialog);
        closeButton.setOnClickListener(cropBtnListener);
        rotateLeftButton.setOnClickListener(cropBtnListener);
        rotateRightButton.setOnClickListener(cropBtnListener);
        mirrorButton.setOnClickListener(cropBtnListener);
        doneButton.setOnClickListener(cropBtnListener);
    }

    /**
     * Opens the layout chooser for the current photo: it previews photoBitmap with a grid, lists
     * layouts from computeLayouts and starts at the first with at least cols columns, or at the
     * first layout when none has. computeLayouts must return at least one layout, because
     * updateLevelDialog reads levels at levelIndex.
     */
    public final void showLevelDialog() {
        clearWinScreen();
        hideWebView();
        View layout = (LinearLayout) getLayoutInflater().inflate(2131427371, null);
        TextView levelLabel = (TextView) layout.findViewById(2131230958);
        GridImageView previewImage = (GridImageView) layout.findViewById(2131230846);
        View prevButton = layout.findViewById(2131230894);
        View nextButton = layout.findViewById(2131230880);
        View closeButton = layout.findViewById(2131230797);
        View playButton = layout.findViewById(2131230796);
        View gapsFrame = layout.findViewById(2131230808);

        previewImage.setImageBitmap(photoBitmap);
        // The preview fits within 80% of minSize in width and 60% of the screen height.
        int[] dims = fitSize(photoBitmap, minSize * 8 / 10, screenHeight * 6 / 10);
        int previewWidth = dims[0];
        int previewHeight = dims[1];
        setViewSize(previewImage, previewWidth, previewHeight, 0);

        int previewPadding = minSize / 32;
        Math.max(minSize * 7 / 10, previewPadding * 2 + previewWidth);
        layout.setPadding(previewPadding, previewPadding, previewPadding, previewPadding);
        gapsFrame.setPadding(0, previewPadding, 0, 0);

        sizeViews(prevButton, nextButton, closeButton, playButton, levelLabel);

        levels = computeLayouts(photoBitmap);
        levelIndex = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (((Cell) levels.get(i)).column >= cols) {
                levelIndex = i;
                break;
            }
        }
        updateLevelDialog(levelLabel, previewImage, prevButton, nextButton);
        prevButton.setOnClickListener(new PageNavListener(this, levelLabel, previewImage, prevButton, nextButton, 0));
        nextButton.setOnClickListener(new PageNavListener(this, levelLabel, previewImage, prevButton, nextButton, 1));

        AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).show();

        DialogButtonListener btnListener = new DialogButtonListener(this, dialog, levelLabel, previewImage, prevButton, nextButton);
        playButton.setOnClickListener(btnListener);
        closeButton.setOnClickListener(btnListener);
        nextButton.setOnClickListener(btnListener);
        prevButton.setOnClickListener(btnListener);

        previewImage.setClickable(true);
        PageSwipeListener swipeListener = new PageSwipeListener(this, this, levelLabel, previewImage, prevButton, nextButton);
        // Touches on the preview go through GestureTouchListener to PageSwipeListener, so swipes
        // change the layout.
        previewImage.setOnTouchListener(new GestureTouchListener(swipeListener, previewImage));
        previewImage.gridEnabled = true;
    }

    /**
     * Opens the photo library dialog: a 3×3 grid for the current page with page arrows, OK and
     * close. When a custom photo is selected, PAGE first moves to its page; its flat position is
     * id − 79, so id 100 gives 21, page 2, and id 107 gives 28, page 3.
     */
    public final void showLibrary() {
        clearWinScreen();
        int selectedId = getSelectedPhoto();
        if (selectedId >= 100) {
            int adjusted = selectedId - 79;
            putInt("PAGE", adjusted / 9);
        }
        int currentPage = getPage();

        View root = (LinearLayout) getLayoutInflater().inflate(2131427380, null);
        StaticGridLayout grid = (StaticGridLayout) root.findViewById(2131230847);
        View closeBtn = (ImageView) root.findViewById(2131230797);
        ImageView prevPageBtn = (ImageView) root.findViewById(2131230803);
        ImageView nextPageBtn = (ImageView) root.findViewById(2131230801);
        TextView pageInfo = (TextView) root.findViewById(2131230959);
        View okBtn = (ImageView) root.findViewById(2131230796);

        // LIB_ICON_SIZE 0 means no size is stored yet: rows keep the size from their params,
        // images get no padding, and a UiRunnable is posted to the grid after the dialog shows.
        int cellSize = prefs.getInt("LIB_ICON_SIZE", 0);
        ArrayList views = grid.cells;
        views.clear();
        grid.removeAllViews();

        int padding;
        if (cellSize > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) grid.getLayoutParams();
            // The grid is three cells high; padding is a twenty-fourth of a cell, so 240 px cells
            // get 10 px.
            lp.height = cellSize * 3;
            grid.setLayoutParams(lp);
            padding = cellSize / 24;
        } else {
            padding = 0;
        }

        int itemIndex = 0;
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = new LinearLayout(grid.context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            grid.addView(rowLayout, new LinearLayout.LayoutParams(-1, cellSize, 1.0f));
            for (int col = 0; col < 3; col++) {
                RelativeLayout cellLayout = new RelativeLayout(grid.context);
                ImageView imgView = new ImageView(grid.context);
                ImageView labelView = new ImageView(grid.context);
                imgView.setPadding(padding, padding, padding, padding);
                cellLayout.addView(imgView, new RelativeLayout.LayoutParams(-1, -1));
                cellLayout.addView(labelView, new RelativeLayout.LayoutParams(-1, -1));
                // Ids 1000 to 1008 number the cells by position; the grid handles each cell's
                // clicks and long clicks, and the ImagePair tag carries the cell's two image
                // views.
                cellLayout.setId(itemIndex + 1000);
                rowLayout.addView(cellLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                cellLayout.setOnClickListener(grid);
                cellLayout.setOnLongClickListener(grid);
                ImagePair pair = new ImagePair();
                pair.leftImage = imgView;
                pair.rightImage = labelView;
                cellLayout.setTag(pair);
                views.add(cellLayout);
                itemIndex++;
            }
        }

        sizeViews(prevPageBtn, nextPageBtn, closeBtn, pageInfo, okBtn);
        String[] names = pageNames();
        grid.updateCells(findPageSlot(currentPage), names);
        updateLibraryPage(grid, pageInfo);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(root);
        AlertDialog libDialog = dialogBuilder.create();
        libDialog.show();

        if (cellSize <= 0) {
            grid.post(new UiRunnable(this, grid, 6, false));
        }
        grid.setOnItemClickListener(new LibraryClickListener(this, libDialog, 2, false));
        grid.setOnItemLongClickListener(new ActionHelper(this, 4, grid));

        PageStepper pageStepper = new PageStepper(this, this, grid, nextPageBtn, prevPageBtn, pageInfo);
        grid.setOnViewTouchListener(new TouchForwarder(pageStepper, 2, grid));

        ClickHandler libListener = new ClickHandler(this, libDialog, grid, nextPageBtn, prevPageBtn, pageInfo);
        okBtn.setOnClickListener(libListener);
        closeBtn.setOnClickListener(libListener);
        nextPageBtn.setOnClickListener(libListener);
        prevPageBtn.setOnClickListener(libListener);
    }

    /**
     * Shows an image-only toast with the default short duration; used when a photo cannot be
     * decoded, laid out or saved.
     */
    public final void showFailToast() {
        ImageView view = new ImageView(this);
        view.setImageResource(2131165268);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.show();
    }

    /**
     * Offers the app's share text through a chooser of apps that handle plain-text ACTION_SEND.
     */
    public final void shareApp() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(2131558430));
        i.putExtra(Intent.EXTRA_TEXT, getString(2131558500));
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, getString(2131558430)));
    }

    /**
     * Shows the zoom controls in place of the zoom button and schedules ActionRunnable 8 after
     * five seconds. Each call first clears all pending work on the shared handler, so repeated
     * taps restart the five-second wait.
     */
    public final void showZoomControls() {
        Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        AdActivity.hide(zoomButton);
        try {
            zoomControls.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore
        }
        handler.postDelayed(new ActionRunnable(this, 8), 5000L);
    }

    /**
     * Starts play only when a board has pieces and exactly one view per piece, since layoutPieces
     * pairs them by index.
     */
    public final void resumeGame() {
        if (board != null && board.pieces.size() > 0 && board.pieces.size() == gameView.getPieceViews().size()) {
            layoutPieces();
            playing = true;
            startGame();
        }
    }

    /**
     * Ends the win screen: cancels the timer, stops and removes each falling view from
     * boardLayout, and hides winOverlay. With nothing showing, only the hide call has any effect.
     */
    public final void clearWinScreen() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ArrayList views = fallingViews;
        if (views != null && !views.isEmpty()) {
            for (View view : (ArrayList<View>) views) {
                view.clearAnimation();
                boardLayout.removeView(view);
            }
            views.clear();
        }
        AdActivity.hide(winOverlay);
    }

    /**
     * Returns to the menu after a round. Under three wins it advances to the next photo in the
     * cycle; from three wins on it reloads the current photo and opens the library instead.
     */
    public final void showHome() {
        clearWinScreen();
        try {
            menuGrid.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore
        }
        try {
            zoomButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore
        }

        int winCount = prefs.getInt("WIN_COUNT", 0);
        if (winCount < 3) {
            String nextPath = nextPhotoPath();
            loadPhoto(nextPath, cols, null);
        } else {
            loadPhoto(currentPhotoPath(), cols, null);
            showLibrary();
        }

        // An absent setting gives Boolean.valueOf(null) = false, so only the value "true", in any
        // case, in the firebase.test.lab system setting used by Firebase Test Lab devices skips
        // the ad below.
        boolean emulated = Boolean.valueOf(Settings.System.getString(
                getContentResolver(), "firebase.test.lab"));
        // An interstitial is considered only after three minutes since loadStartMillis; when none
        // is loaded, a new load starts instead.
        if (!emulated && System.currentTimeMillis() - loadStartMillis >= 3 * 60 * 1000L) {
            H0.a_2 ad = interstitialAd;
            if (ad != null) {
                ad.show(this);
            } else {
                loadAd();
            }
        }
    }

    /**
     * Both photo sources go to the crop dialog: request 101 crops the stored cameraUri and request
     * 100 crops the URI returned in data. Results other than OK and other request codes are
     * ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 101 || requestCode == 100) {
            Uri uri = requestCode == 101 ? cameraUri : data.getData();
            cropPhoto(uri);
        }
    }

    /**
     * Back closes the topmost layer first, in this order: loading overlay, win screen, web view
     * history, then the web view itself; only when none is visible is the game saved and the exit
     * dialog shown.
     */
    @Override
    public final void onBackPressed() {
        if (loadingOverlay.getVisibility() == View.VISIBLE) {
            try {
                previewImage.clearAnimation();
            } catch (Exception e) {
            }
            loadingOverlay.setVisibility(View.GONE);
            // Leaving the loading overlay moves on to the next photo; after three wins
            // nextPhotoPath returns null and the current photo is reloaded.
            loadPhoto(nextPhotoPath(), cols, null);
            return;
        }
        if (winOverlay.getVisibility() == View.VISIBLE) {
            showHome();
            return;
        }
        if (webView.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                hideWebView();
            }
            return;
        }
        // The game is saved before the exit dialog appears, so leaving from it keeps the current
        // state in SAVED.
        saveState();
        View dLayout = View.inflate(context, 2131427366, null);
        ImageView appIcon = (ImageView) dLayout.findViewById(2131230860);
        ImageView exitButton = (ImageView) dLayout.findViewById(2131230859);
        ImageView okButton = (ImageView) dLayout.findViewById(2131230858);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int iconWidth = shortSide * 8 / 10;
        // The picture is 80% of the short side wide with a 528:309 aspect, 864×505 on a 1080 px
        // side; buttons are an eighth of that side high.
        AdActivity.applySize(appIcon, iconWidth, iconWidth * 309 / 528);
        int buttonHeight = shortSide / 8;
        AdActivity.applySize(exitButton, 0, buttonHeight);
        AdActivity.applySize(okButton, 0, buttonHeight);
        AdEntry entry = this.adEntry;
        Bitmap entryBitmap = entry.bitmap;
        // The entry's bitmap is used when present; otherwise its icon resource is shown.
        if (entryBitmap != null) {
            appIcon.setImageBitmap(entryBitmap);
        } else {
            appIcon.setImageResource(entry.iconRes);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dLayout).create();
        appIcon.setOnClickListener(new StoreDialogClickListener(this, dialog, 0));
        dLayout.findViewById(2131230859).setOnClickListener(new DismissClickListener(dialog, 0));
        dLayout.findViewById(2131230858).setOnClickListener(new StoreDialogClickListener(this, dialog, 1));
        dialog.setOnShowListener(new DialogShowListener(this, dLayout, appIcon));
        dialog.show();
    }

    /**
     * Sets up the screen in a fixed order: preferences before anything reads them, custom slot
     * compaction before the layout, ads initialization, view lookup, screen metrics, then
     * listeners and background threads.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Lifts every StrictMode thread check, so disk and network calls on the main thread, such
        // as importWebImage's header request, are not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        setRequestedOrientation(7);
        // prefs is assigned before super.onCreate and everything else, because the static helpers
        // read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);

        // Move the custom photos into consecutive slots starting at 100.
        ArrayList list = new ArrayList();
        SharedPreferences.Editor editor = prefs.edit();
        int selId = getSelectedPhoto();

        // The first pass records each non-empty slot's photo and thumbnail paths and whether it is
        // the selected one, using AdInfo as a plain holder, and removes both keys. Slots 100, 103
        // and 107 in use become 100, 101 and 102 in the second pass; if 103 was selected,
        // SELECTED_PHOTO becomes 101.
        for (int i = 0; i < extraPhotoSlots; i++) {
            int slot = i + 100;
            String s1 = "pic_" + slot;
            String s2 = "thm_" + slot;
            String title = prefs.getString(s1, "");
            String url = prefs.getString(s2, "");
            if (!title.isEmpty()) {
                boolean chosen = slot == selId;
                AdInfo info = new AdInfo();
                info.title = title;
                info.url = url;
                info.enabled = chosen;
                list.add(info);
            }

            editor.remove(s1).remove(s2).commit();
        }

        for (int i = 0; i < list.size(); i++) {
            AdInfo info = (AdInfo) list.get(i);
            int slot = i + 100;
            String s1 = "pic_" + slot;
            String s2 = "thm_" + slot;
            File picFile = photoFile(slot, false);
            // Files move to the pic_ and thm_ names of their new slot in the private directory;
            // the preferences are set to the new names whatever renameTo returns.
            new File(info.title).renameTo(picFile);
            File thumbSource = new File(info.url);
            File thumbFile = photoFile(slot, true);
            thumbSource.renameTo(photoFile(slot, true));
            editor.putString(s1, picFile.getAbsolutePath()).putString(s2, thumbFile.getAbsolutePath());
            if (info.enabled) {
                editor.putInt("SELECTED_PHOTO", slot);
            }
        }
        // One commit writes all new slot keys and the updated selection.
        editor.commit();
        setContentView(2131427356);

        AdSettingsManager settings = AdSettingsManager.getInstance();
        Object stateLock = settings.stateLock;
        // Initialization is claimed under stateLock: when the manager is already initializing or
        // initialized the whole block is skipped; otherwise it is marked initializing before the
        // slower work.
        initAds: {
            synchronized (stateLock) {
                if (settings.initializing) {
                    break initAds;
                }
                if (settings.initialized) {
                    break initAds;
                }
                settings.initializing = true;
            }
            // Binding the service and registering the callbacks happen under settingLock; a
            // RemoteException is logged and initialization continues.
            synchronized (settings.settingLock) {
                try {
                    settings.ensureService(this);
                    ((AdSettingsService) settings.service).setInitCallback(new InitStatusCallback(settings, 0));
                    ((AdSettingsService) settings.service).registerAdapterCreator(new Xa());
                } catch (RemoteException e) {
                    ErrorLogger.logError("MobileAdsSettingManager initialization failed", e);
                }
                R7.a(this);
                // Flags decide where initialization runs: AdExecutors.background,
                // AdExecutors.secondary, or synchronously on this thread when neither executor
                // path applies.
                chooseThread: {
                    if ((Boolean) q8.a.t()) {
                        O7 flag = R7.S9;
                        if ((Boolean) FlagStore.instance.reader.get(flag)) {
                            ErrorLogger.logMessage("Initializing on bg thread");
                            AdExecutors.background.execute(new InitRunnable(settings, this, 0));
                            break chooseThread;
                        }
                    }
                    if ((Boolean) q8.b.t()) {
                        O7 flag = R7.S9;
                        if ((Boolean) FlagStore.instance.reader.get(flag)) {
                            AdExecutors.secondary.execute(new InitRunnable(settings, this, 1));
                        } else {
                            ErrorLogger.logMessage("Initializing on calling thread");
                            settings.initializeOnThread(this);
                        }
                    } else {
                        ErrorLogger.logMessage("Initializing on calling thread");
                        settings.initializeOnThread(this);
                    }
                }
            }
        }
        MobileAds.a();
        keepScreenView = findViewById(android.R.id.content);
        // The content view keeps the screen awake while this activity is shown.
        keepScreenView.setKeepScreenOn(true);
        run();
        loadAd();
        // context is first assigned here; code reached before this line that reads context sees
        // null.
        context = this;
        vibrator = (Vibrator) getSystemService("vibrator");
        rootLayout = (RelativeLayout) findViewById(2131230866);
        previewImage = (ImageView) findViewById(2131230862);
        gameView = (GameView) findViewById(2131230845);
        loadingOverlay = findViewById(2131230956);
        winOverlay = findViewById(2131230957);
        previewView = (GridImageView) findViewById(2131230895);
        zoomButton = (ImageView) findViewById(2131230807);
        zoomControls = (ZoomControls) findViewById(2131230973);
        boardLayout = (RelativeLayout) findViewById(2131230867);
        menuGrid = (GridView) findViewById(2131230848);
        webView = (WebView) findViewById(2131230969);
        applyTheme();
        AdActivity.hide(zoomControls);
        // minGap is 3 mm on screen in pixels, about 49 px at 420 dpi; below 2 px a dimension
        // resource is used instead.
        minGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 3.0f, getResources().getDisplayMetrics());
        if (minGap < 2) minGap = getResources().getDimensionPixelSize(2131099749);

        // Start and end are both 0.35 with fill-after, so the animation holds the preview at 35%
        // opacity instead of fading.
        pulseAnim = new AlphaAnimation(0.35f, 0.35f);
        pulseAnim.setDuration(0L);
        pulseAnim.setFillAfter(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        minSize = Math.min(screenWidth, screenHeight);
        // Scale factor against 160 dpi: 420 dpi gives 2.625.
        density = dm.densityDpi / 160f;
        // Screens whose short side is at least 600 px use altPieceDrawableIds for the library
        // icons.
        if (minSize >= 600) {
            pageIconIds = altPieceDrawableIds;
        }

        try {
            ActivityManager am = (ActivityManager) getSystemService("activity");
            // Capped at a sixth of minSize; if the system call throws, that sixth is used.
            launcherIconSize = Math.min(minSize / 6, am.getLauncherLargeIconSize());
        } catch (Exception e) {
            launcherIconSize = minSize / 6;
        }

        AdActivity.applySize(zoomButton, launcherIconSize, launcherIconSize);
        frameBitmap = BitmapFactory.decodeResource(getResources(), 2131165267);
        random = new Random();
        // Column count stored by the last loadPhoto that changed it, 4 by default.
        cols = prefs.getInt("COLS", 4);
        firstRun = prefs.getBoolean("FIRST_RUN", true);
        // FIRST_RUN is true only on the first launch; firstRun keeps the value for this session
        // while the stored flag is cleared at once.
        if (firstRun) {
            prefs.edit().putBoolean("FIRST_RUN", false).commit();
        }

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
        refreshUi();

        zoomControls.setOnZoomInClickListener(new ZoomListener(this, 0));
        zoomControls.setOnZoomOutClickListener(new ZoomListener(this, 1));
        // Starting entry with no bitmap and a built-in icon resource; AdLoaderThread gets this
        // same object, and onBackPressed reads it for the exit dialog.
        AdEntry entry = new AdEntry();
        entry.bitmap = null;
        entry.set("", null, 2131165304, null, "");
        adEntry = entry;

        MainActivity act = context;
        new AdLoaderThread(entry, act).start();
        MainActivity lAct = context;
        ActionHelper helper = new ActionHelper(3);
        helper.activity = lAct;
        helper.preferences = PreferenceManager.getDefaultSharedPreferences(lAct);
        helper.start();
    }

    /**
     * Dismisses the shuffle and loading dialogs if showing, so their windows do not stay attached
     * to a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        Dialog pending = shuffleDialog;
        if (pending != null && pending.isShowing()) {
            shuffleDialog.dismiss();
            shuffleDialog = null;
        }
        Dialog loading = loadingDialog;
        if (loading != null && loading.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * THEME 0 uses the plain background; 1 and every other value pick one of two bitmap
     * backgrounds that are tiled. mutate gives this view its own drawable state, so changing the
     * tile mode does not alter the drawable shared through the resources.
     */
    public final void applyTheme() {
        int theme = prefs.getInt("THEME", 0);
        View background = findViewById(2131230867);
        if (theme == 0) {
            background.setBackgroundResource(2131165266);
        } else {
            background.setBackgroundResource(theme == 1 ? 2131165438 : 2131165310);
            Drawable drawable = background.getBackground();
            if (drawable != null && (drawable instanceof BitmapDrawable)) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                bmpDrawable.mutate();
                Shader.TileMode mode = Shader.TileMode.REPEAT;
                bmpDrawable.setTileModeXY(mode, mode);
            }
        }
    }

    /**
     * Rebuilds the menu row and the preview overlay from playing, PREVIEW_ON, zoomLevel and the
     * selected photo. Of the eight icons, three are dropped while no round runs, one while a round
     * runs, and one more for built-in photos, leaving four to seven.
     */
    public final void refreshUi() {
        ArrayList menuItems = new ArrayList<>(Arrays.asList(new Integer[]{
                2131165329, 2131165327, 2131165334, 2131165332, 2131165331, 2131165322, 2131165337, 2131165336}));
        if (!playing) {
            // new Integer selects remove(Object), which deletes by value; a plain int would call
            // remove(int) and delete by position.
            menuItems.remove(new Integer(2131165332));
            menuItems.remove(new Integer(2131165331));
            menuItems.remove(new Integer(2131165334));
        } else {
            // Which of 2131165331 and 2131165332 stays depends on PREVIEW_ON, so only one of the
            // pair shows during a round.
            int hiddenIcon = !prefs.getBoolean("PREVIEW_ON", false) ? 2131165331 : 2131165332;
            menuItems.remove(new Integer(hiddenIcon));
        }

        if (!playing || !prefs.getBoolean("PREVIEW_ON", false)) {
            previewView.clearAnimation();
            previewView.setImageBitmap(null);
            previewView.setVisibility(View.GONE);
        } else {
            // The preview covers the solved area with the current grid and cell sizes and is held
            // at pulseAnim's opacity.
            setViewSize(previewView, cellWidth * cols, cellHeight * rows, 0);
            previewView.setImageBitmap(photoBitmap);
            previewView.setNumColumns(cols);
            previewView.setNumRows(rows);
            previewView.fixedCellWidth = cellWidth;
            previewView.fixedCellHeight = cellHeight;
            previewView.invalidate();
            previewView.setVisibility(View.VISIBLE);
            previewView.startAnimation(pulseAnim);
        }

        // Zoom steps are offered only within 40 to 100 percent.
        zoomControls.setIsZoomInEnabled(zoomLevel < 100);
        zoomControls.setIsZoomOutEnabled(zoomLevel > 40);

        if (getSelectedPhoto() < 21) {
            menuItems.remove(new Integer(2131165322));
        }

        int iconCount = menuItems.size();
        int[] iconArray = new int[iconCount];
        for (int i = 0; i < menuItems.size(); i++) {
            iconArray[i] = (Integer) menuItems.get(i);
        }

        // One column per icon keeps all menu icons in a single row.
        menuGrid.setNumColumns(iconCount);
        menuGrid.setAdapter(new ImageAdapter(this, iconArray, launcherIconSize, launcherIconSize / 5));
        menuGrid.setOnItemClickListener(new MenuItemClickListener(this, 1, iconArray));
    }

    /**
     * Shows layout levelIndex: the preview grid gets its rows and columns, the label its rows ×
     * columns / 4 value, and each arrow hides at its end of the list; at index 0 of three layouts
     * only the next arrow shows.
     */
    public final void updateLevelDialog(TextView label, GridImageView preview, View prevBtn, View nextBtn) {
        Cell level = (Cell) levels.get(levelIndex);
        preview.setNumColumns(level.column);
        preview.setNumRows(level.row);
        preview.invalidate();
        label.setText("" + level.group);
        prevBtn.setVisibility(levelIndex <= 0 ? View.INVISIBLE : View.VISIBLE);
        nextBtn.setVisibility(levelIndex >= levels.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Refreshes the nine cells of the current page, passing findPageSlot's cell (-1 when the
     * selected photo is on another page), and labels the page, so PAGE 2 shows "3 / 4".
     */
    public final void updateLibraryPage(StaticGridLayout grid, TextView pageLabel) {
        int page = getPage();
        String[] names = pageNames();
        grid.updateCells(findPageSlot(page), names);
        pageLabel.setText((page + 1) + " / 4");
    }

    /**
     * Copies each piece's left and top into the margins of the view with the same index, then
     * redraws; pieces and views are paired by index, so each piece needs a view, as rebuildBoard
     * provides.
     */
    public final void layoutPieces() {
        for (int i = 0; i < board.pieces.size(); i++) {
            RelativeLayout.LayoutParams lp = gameView.getPieceView(i).layoutParams;
            lp.leftMargin = board.getPiece(i).left;
            lp.topMargin = board.getPiece(i).top;
            gameView.getPieceView(i).layoutParams = lp;
        }
        gameView.invalidate();
    }
}
