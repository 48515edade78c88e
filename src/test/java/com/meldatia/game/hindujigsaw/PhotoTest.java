/*
 * Robolectric tests for bringing a photo into a library slot from the gallery, the camera or the
 * in-app web view, cropping it and saving it. Each test starts MainActivity with a camera feature
 * declared. pickSource opens the library on page 2, clicks the first free slot so pendingCell is
 * 100, and picks a source. Results come back through the shadow activity or direct
 * onActivityResult calls. waitForCrop polls because the crop dialog only appears once its image
 * has loaded off the main thread. A fresh FileProvider is registered before each test, and the
 * image loader is destroyed after, because both keep static state.
 */
package com.meldatia.game.hindujigsaw;

import static com.meldatia.game.hindujigsaw.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.jigsaw2.SourcePickerListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Issue 9: photos come in from the gallery, the camera or a web page, and are cropped into a slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    /**
     * Must match the authority the app builds its URIs with, since the provider registered below
     * and the URIs made in the tests are resolved through it.
     */
    static final String AUTHORITY = "com.meldatia.game.hindujigsaw.fileprovider";
    /**
     * Source icons as listed in the picker adapter. pickSource matches them against
     * SourcePickerListener.optionIds.
     */
    static final int GALLERY = 2131165307, CAMERA = 2131165277, WEB = 2131165340;

    /**
     * FileProvider caches its roots in a static map, but each Robolectric test has new app folders:
     * forget them and attach a fresh provider (the one made at start read the stale roots).
     */
    @Before
    public void freshFileProvider() throws Exception {
        // sCache is private and static, so it is reached by reflection. Clearing it makes the next
        // lookup read roots from this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        // Creating the provider with this ProviderInfo registers it under the authority, so
        // content URIs in the test resolve to it.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    @After
    public void tearDown() {
        // ImageLoader is a singleton. Destroying it keeps one test's initialisation from carrying
        // into the next, where isInited would already be true.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    static MainActivity start() throws Exception {
        MainActivity activity = StartTest.start();
        // The camera feature makes the camera source appear in every picker these tests open.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        return activity;
    }

    /**
     * Registers a fake activity for the intent on the shadow package manager. Without it, queries
     * for that intent find no app.
     */
    static void resolvable(Activity activity, Intent intent, String pkg, String cls) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Opens the library on page 2, taps its first free slot (pic_100) and picks a source. */
    static void pickSource(MainActivity activity, int source) {
        // PAGE is stored first, so showLibrary opens on page 2 rather than on the selected photo's
        // page.
        MainActivity.putInt("PAGE", 2);
        activity.showLibrary();
        idle();
        StaticGridLayout grid = (StaticGridLayout) ShadowDialog.getLatestDialog().findViewById(2131230847);
        ((View) grid.cells.get(3)).performClick();
        idle();
        assertEquals(100, activity.pendingCell);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView sources = (GridView) shadowOf(picker).getView();
        // The listener's optionIds are in grid order, so the index of the wanted icon is the
        // position to click.
        SourcePickerListener listener = (SourcePickerListener) sources.getOnItemClickListener();
        for (int i = 0; i < listener.optionIds.length; i++) {
            if (listener.optionIds[i] == source) {
                // Ids are distinct, so at most one click happens. If the source is absent, nothing
                // is clicked and the final assertion fails because the picker is still showing.
                sources.performItemClick(null, i, 0);
            }
        }
        idle();
        assertFalse(picker.isShowing());
    }

    /** An image with four coloured quarters: red, green over blue, yellow. */
    static Bitmap quarters(int w, int h) {
        // ARGB_8888 keeps full 8-bit channels, so the colours compare exactly before compression.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // For i from 0 to 3, i%2 picks the left or right half and i/2 the top or bottom. i=1
            // (green) fills x from w/2 to w and y from 0 to h/2.
            c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, paint);
        }
        return b;
    }

    static void writePng(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the pixel checks see the exact colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Waits until the crop dialog is shown (its image loads off the main thread); null if not. */
    static AlertDialog waitForCrop() throws InterruptedException {
        // Up to 400 tries of 20 ms, about 8 seconds. Real sleeps alternate with looper draining,
        // so background decoding can finish and post the dialog.
        for (int i = 0; i < 400; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // The crop dialog is recognised by its crop view, so other latest dialogs such as the
            // picker are skipped.
            if (d != null && d.isShowing() && d.findViewById(2131230820) != null) {
                return (AlertDialog) d;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static boolean failToastShown(int before) {
        Toast toast = ShadowToast.getLatestToast();
        // Requires exactly one new toast since the count was taken, and that its view is an image
        // made from the fail icon resource. A text toast or two toasts fail the check.
        return ShadowToast.shownToastCount() == before + 1 && toast.getView() instanceof ImageView
                && shadowOf(((ImageView) toast.getView()).getDrawable()).getCreatedFromResId() == 2131165268;
    }

    static int dominant(int pixel) {
        // Each channel above 128 sets its own bit, so pure colours map to distinct codes and JPEG
        // noise near 0 or 255 leaves them unchanged.
        int r = Color.red(pixel) > 128 ? 1 : 0, g = Color.green(pixel) > 128 ? 2 : 0, b = Color.blue(pixel) > 128 ? 4 : 0;
        return r + g + b; // red 1, green 2, blue 4, yellow 3
    }

    @Test
    public void galleryPickIsCroppedRotatedFlippedAndSavedIntoTheSlot() throws Exception {
        MainActivity activity = start();
        // Two apps resolve the get-content intent: a gallery and the system document picker.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        resolvable(activity, getContent, "com.example.gallery", "com.example.gallery.Pick");
        resolvable(activity, getContent, "com.android.documentsui", "com.android.documentsui.DocumentsActivity");
        pickSource(activity, GALLERY);

        // A chooser for result 100 whose main target is the system document picker.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 100 is the one onActivityResult treats as a picked image, as the cancel
        // test shows by calling it directly.
        assertEquals(100, chooser.requestCode);
        Intent started = chooser.intent;
        // The chooser's main EXTRA_INTENT targets the document picker, and the gallery goes into
        // EXTRA_INITIAL_INTENTS as its single entry.
        assertEquals("com.android.documentsui.DocumentsActivity",
                ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent().getClassName());
        assertEquals(1, started.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        File picked = new File(activity.getFilesDir(), "picked.png");
        // A 360x240 landscape image, so a quarter turn shows up as a change in width.
        writePng(quarters(360, 240), picked);
        // A content URI from the freshly registered provider makes the app read through a content
        // resolver rather than a file path.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, picked);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(uri));
        AlertDialog crop = waitForCrop();
        assertNotNull("crop dialog", crop);
        CropImageView cropView = crop.findViewById(2131230820);

        // One left turn and two right turns net one clockwise quarter turn, so the 360x240 image
        // becomes 240 wide.
        crop.findViewById(2131230804).performClick(); // left
        crop.findViewById(2131230805).performClick(); // right
        crop.findViewById(2131230805).performClick(); // right: portrait 240x360
        assertEquals(240, cropView.getWholeImageRect().width());
        crop.findViewById(2131230800).performClick(); // flip
        assertTrue(cropView.q);
        crop.findViewById(2131230796).performClick(); // done
        idle();
        assertFalse(crop.isShowing());

        // The "" defaults make the endsWith checks fail if the keys were never written.
        String pic = MainActivity.prefs.getString("pic_100", "");
        String thm = MainActivity.prefs.getString("thm_100", "");
        assertTrue(pic.endsWith("pic_100.jpg") && new File(pic).exists());
        assertTrue(thm.endsWith("thm_100.jpg") && new File(thm).exists());
        assertEquals(100, MainActivity.prefs.getInt("SELECTED_PHOTO", 0));
        assertTrue(MainActivity.prefs.getBoolean("IS_FULL_CROP", false));
        // Turned clockwise then mirrored: red top-left, blue top-right, green bottom-left.
        Bitmap saved = BitmapFactory.decodeFile(pic);
        int w = saved.getWidth(), h = saved.getHeight();
        assertTrue(h > w);
        // Codes come from dominant: 1 red, 4 blue, 2 green. Sampling at quarter points stays clear
        // of the JPEG-blurred borders between colours.
        assertEquals(1, dominant(saved.getPixel(w / 4, h / 4)));
        assertEquals(4, dominant(saved.getPixel(w * 3 / 4, h / 4)));
        assertEquals(2, dominant(saved.getPixel(w / 4, h * 3 / 4)));
        Bitmap thumb = BitmapFactory.decodeFile(thm);
        // The thumbnail must be narrower than the photo and no wider than a sixth of
        // MainActivity.minSize.
        assertTrue(thumb.getWidth() < w && thumb.getWidth() <= MainActivity.minSize / 6);

        StartTest.settle(activity);
        // Once the round settles, the saved file is the current photo.
        assertEquals(pic, activity.currentPath);
    }

    @Test
    public void cropCloseCancelledResultsAndUnreadableImages() throws Exception {
        MainActivity activity = start();
        // With no app to pick images, the gallery starts nothing.
        pickSource(activity, GALLERY);
        // With no resolvable app, nothing is started. After registering one, the second pick
        // starts the intent.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        resolvable(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "com.example.gallery", "com.example.gallery.Pick");
        pickSource(activity, GALLERY);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A cancelled pick opens nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // RESULT_CANCELED with null data must leave the number of shown dialogs unchanged.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A file:// image opens the crop dialog; close dismisses it and saves nothing.
        File picked = new File(activity.getCacheDir(), "picked.png");
        writePng(quarters(200, 200), picked);
        // Calls onActivityResult directly with request 100 and a file URI, skipping the chooser.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AlertDialog crop = waitForCrop();
        assertNotNull(crop);
        // This button closes the crop dialog without saving.
        crop.findViewById(2131230797).performClick();
        idle();
        assertFalse(crop.isShowing());
        // The slot key stays unset after the crop dialog is closed.
        assertEquals("", MainActivity.prefs.getString("pic_100", ""));

        // Bytes that are no image: the fail toast, and no crop dialog.
        File text = new File(activity.getFilesDir(), "note.txt");
        try (OutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        int toasts = ShadowToast.shownToastCount();
        dialogs = ShadowDialog.getShownDialogs().size();
        // A content URI to plain text. Decoding fails off the main thread, so the loop polls up to
        // 100 times at 20 ms for a new toast.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(activity, AUTHORITY, text)));
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(failToastShown(toasts));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A panorama too wide for any layout gets the fail toast too.
        File wide = new File(activity.getFilesDir(), "wide.png");
        writePng(quarters(1200, 100), wide);
        toasts = ShadowToast.shownToastCount();
        // For a 12:1 image, loadPhoto returns false at once and shows the fail toast with no
        // waiting.
        assertFalse(activity.loadPhoto(wide.getAbsolutePath(), 4, null));
        assertTrue(failToastShown(toasts));
    }

    @Test
    public void cameraCaptureIntoAFileProviderFileOpensTheCropDialog() throws Exception {
        MainActivity activity = start();
        resolvable(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera", "com.example.camera.Shoot");
        pickSource(activity, CAMERA);

        // The camera uses request code 101 and passes the output location in EXTRA_OUTPUT.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI is the one kept in activity.cameraUri, so the result handler knows where the
        // shot was written.
        assertEquals(activity.cameraUri, output);
        assertEquals(AUTHORITY, output.getAuthority());
        // The file sits in the external Pictures folder under the URI's last segment, and must
        // exist before the camera writes to it.
        File shot = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue("the capture file is created", shot.exists());

        writePng(quarters(300, 300), shot);
        // The result carries no data, so the app must read the file behind cameraUri.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AlertDialog crop = waitForCrop();
        assertNotNull("crop dialog", crop);
        // A width of 300 proves that the file written after the start is the one the app read.
        assertEquals(300, ((CropImageView) crop.findViewById(2131230820)).getWholeImageRect().width());
    }

    @Test
    public void webPageMenuAndAddressDialog() throws Exception {
        MainActivity activity = start();
        // The toast count is taken before the first web pick, to check that the hint is shown only
        // once.
        int toasts = ShadowToast.shownToastCount();
        pickSource(activity, WEB);
        WebView web = activity.webView;
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The first pick shows the web view and loads the default image search.
        assertEquals("https://www.bing.com/images/search?q=hindu+god", shadowWeb.getLastLoadedUrl());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.load_hindu_deity)));
        pickSource(activity, WEB); // the hint only the first time
        // The second pick adds no toast, so the hint appears only once.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        GridView menu = activity.menuGrid;
        // While browsing, the menu holds six items. Positions used below: 0 back, 1 search home, 2
        // address, 3 search words, 4 reload, 5 close.
        assertEquals(6, menu.getAdapter().getCount());
        AdapterView.OnItemClickListener click = menu.getOnItemClickListener();
        // Loading another URL first lets the home click show up as a change.
        web.loadUrl("http://a.test/");
        click.onItemClick(menu, null, 1, 0); // search home
        assertEquals("https://www.bing.com/images/search?q=hindu+god", shadowWeb.getLastLoadedUrl());
        click.onItemClick(menu, null, 4, 0); // reload
        // Reload calls WebView.reload once rather than loading a URL.
        assertEquals(1, shadowWeb.getReloadInvocations());

        // Address dialog: paste at the cursor, clear, go completes the address.
        click.onItemClick(menu, null, 2, 0);
        idle();
        AlertDialog address = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = address.findViewById(2131230838);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "XY"));
        // With the cursor at 1 in "abc", paste inserts "XY" there, giving "aXYbc", and moves the
        // cursor past it to 3.
        input.setText("abc");
        input.setSelection(1);
        address.findViewById(2131230802).performClick();
        assertEquals("aXYbc", input.getText().toString());
        assertEquals(3, input.getSelectionStart());
        address.findViewById(2131230798).performClick();
        assertEquals("", input.getText().toString());
        input.setText(" my site ");
        address.findViewById(2131230806).performClick();
        assertEquals("http://mysite.com", shadowWeb.getLastLoadedUrl());
        assertFalse(address.isShowing());
        // Blank input only closes; the close button closes.
        click.onItemClick(menu, null, 2, 0);
        AlertDialog blank = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) blank.findViewById(2131230838)).setText("   ");
        // Spaces only: the dialog closes and the last loaded URL stays as it was.
        blank.findViewById(2131230806).performClick();
        assertFalse(blank.isShowing());
        assertEquals("http://mysite.com", shadowWeb.getLastLoadedUrl());
        click.onItemClick(menu, null, 2, 0);
        blank = (AlertDialog) ShadowDialog.getLatestDialog();
        blank.findViewById(2131230797).performClick();
        assertFalse(blank.isShowing());

        // Search words go to the image search.
        click.onItemClick(menu, null, 3, 0);
        AlertDialog words = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) words.findViewById(2131230838)).setText("shiva");
        // The search words take the place of the query in the image search address.
        words.findViewById(2131230806).performClick();
        assertEquals("https://www.bing.com/images/search?q=shiva", shadowWeb.getLastLoadedUrl());

        // Back walks the history, then hides the web view; close hides it too.
        shadowWeb.pushEntryToHistory("http://one.test/");
        shadowWeb.pushEntryToHistory("http://two.test/");
        click.onItemClick(menu, null, 0, 0);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals(View.VISIBLE, web.getVisibility());
        // The second back does not call goBack again and hides the web view instead.
        click.onItemClick(menu, null, 0, 0);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals(View.GONE, web.getVisibility());
        pickSource(activity, WEB);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Position 5 closes the browser.
        activity.menuGrid.getOnItemClickListener().onItemClick(menu, null, 5, 0);
        assertEquals(View.GONE, web.getVisibility());
    }

    /** A double tap on the web view, as the user does on an image in the page. */
    static void doubleTap(WebView web) {
        // Two taps 150 ms apart at the same point, each 50 ms long, dispatched straight to the web
        // view.
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    static String dataUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void imagesInTheWebPageAreImported() throws Exception {
        MainActivity activity = start();
        pickSource(activity, WEB);
        WebView web = activity.webView;

        // An inline image under a double tap: saved, the crop dialog opens, the browser hides.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, dataUri(quarters(120, 80))));
        doubleTap(web);
        AlertDialog crop = waitForCrop();
        assertNotNull("crop dialog for a data: image", crop);
        assertEquals(120, ((CropImageView) crop.findViewById(2131230820)).getWholeImageRect().width());
        // Importing hides the web view.
        assertEquals(View.GONE, web.getVisibility());
        crop.dismiss();

        // A too small image gets the fail toast.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, dataUri(quarters(40, 100))));
        // A 40x100 image is too small: importWebImage returns false directly and shows the fail
        // toast.
        assertFalse(MainActivity.importWebImage(activity, web));
        assertTrue(failToastShown(toasts));
        // An inline image that is not in Base64 is not taken.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/svg+xml,<svg width='9'/>"));
        // A data URI that is not Base64 is rejected outright.
        assertFalse(MainActivity.importWebImage(activity, web));

        // The bytes of a 160x160 PNG for the local server to send.
        byte[] png = Base64.decode(dataUri(quarters(160, 160)).substring(22), 0);
        // Port 0 lets the system pick a free port, which is read back with getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths ending in .png get the PNG as image/png, and every other path gets a tiny HTML
            // page. Each reply has status 200 and its exact length.
            boolean image = exchange.getRequestURI().getPath().endsWith(".png");
            byte[] body = image ? png : "<html></html>".getBytes();
            exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A page that is no image is ignored.
            int dialogs = ShadowDialog.getShownDialogs().size();
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, base + "/page.html"));
            // An anchor pointing at an HTML page is not taken.
            assertFalse(MainActivity.importWebImage(activity, web));
            // A remote image is fetched by the loader and opens the crop dialog.
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base + "/img.png"));
            // Returns true once the fetch starts. The crop dialog comes later, as exactly one new
            // shown dialog.
            assertTrue(MainActivity.importWebImage(activity, web));
            crop = waitForCrop();
            assertNotNull("crop dialog for a remote image", crop);
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        } finally {
            // stop(0) shuts down at once, and being in finally frees the port even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
