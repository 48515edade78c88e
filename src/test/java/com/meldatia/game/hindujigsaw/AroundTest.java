/*
 * Robolectric tests, with native graphics, of the behaviour around the puzzle rather than the
 * puzzle itself. Each test starts the activity through StartTest.start, drives it through its
 * views, listeners and public fields, and uses StartTest.idle, settle and the local await so
 * posted and background work finishes before the asserts. The ZOOM and SAVED preferences in
 * MainActivity.prefs are the observable state for zoom and saving. Robolectric shadows record
 * started intents, shown dialogs, web history and installed packages.
 */
package com.meldatia.game.hindujigsaw;

import static com.meldatia.game.hindujigsaw.StartTest.idle;
import static com.meldatia.game.hindujigsaw.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import app.jigsaw2.AdEntry;
import app.jigsaw2.AdLoaderThread;
import app.jigsaw2.MenuItemClickListener;
import app.jigsaw2.PuzzlePiece;
import app.jigsaw2.SourcePickerListener;

import helpers.ActionHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10, around the game: zoom, back, cross-promotion, interstitial, keep-awake, share, review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AroundTest {

    /** Idles the main looper until the condition holds (bounded). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Makes up to 400 passes, each idling the main looper and then sleeping 25 ms, which gives
        // background threads about ten seconds to post their results. The final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The pieces lie apart from their solved formation (a solved board has one common offset). */
    private static boolean shuffled(MainActivity a) {
        // Each piece's offset from its grid cell is packed into one int as dx * 100000 + dy. For
        // example, left 130, col 1, cellWidth 100, top 50 and row 0 give 30 * 100000 + 50 =
        // 3000050. A solved board yields a single value, so two or more distinct values mean at
        // least two pieces lie apart.
        Set<Integer> offsets = new HashSet<>();
        for (int i = 0; i < a.board.pieces.size(); i++) {
            PuzzlePiece p = a.board.getPiece(i);
            offsets.add((p.left - p.col * a.cellWidth) * 100000 + p.top - p.row * a.cellHeight);
        }
        return offsets.size() > 1;
    }

    @Test
    public void zoomShowsControlsAndRebuildsTheBoardAtTheNewSize() throws Exception {
        MainActivity a = start();
        ZoomControls zoom = a.zoomControls;
        assertEquals(View.GONE, zoom.getVisibility());

        // The button (android:onClick) swaps itself for the controls for five seconds.
        a.findViewById(2131230807).performClick();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(View.GONE, a.zoomButton.getVisibility());
        // Advancing the main looper clock five seconds runs the delayed runnable, which swaps the
        // controls back for the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(View.VISIBLE, a.zoomButton.getVisibility());

        // Zoom in (ZoomControls: out, in): 60 -> 65, same board and pieces, bigger pieces, shuffled again.
        Object board = a.board;
        int pieces = a.board.pieces.size();
        int width = a.cellWidth;
        int imageWidth = a.gameView.getPieceView(0).image.getWidth();
        zoom.getChildAt(1).performClick();
        assertEquals(65, MainActivity.prefs.getInt("ZOOM", 0));
        assertSame(board, a.board);
        assertEquals(pieces, a.gameView.getPieceViews().size());
        assertTrue(a.cellWidth > width);
        assertTrue(a.gameView.getPieceView(0).image.getWidth() > imageWidth);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // Rebuilt solved, then shuffled by the restarted round.
        await(() -> a.playing && shuffled(a) && MainActivity.prefs.getString("SAVED", "").startsWith("Y"));

        // Zoom out twice: 65 -> 55, smaller than at the start.
        zoom.getChildAt(0).performClick();
        zoom.getChildAt(0).performClick();
        assertEquals(55, MainActivity.prefs.getInt("ZOOM", 0));
        // 55 is below the starting 60, so the cells are now narrower than the baseline.
        assertTrue(a.cellWidth < width);
        assertSame(board, a.board);
        await(() -> a.playing && shuffled(a));

        // The ends: 98 in gives 100 and disables zoom in; 43 out gives 40 and disables zoom out.
        MainActivity.putInt("ZOOM", 98);
        zoom.getChildAt(1).performClick();
        assertEquals(100, MainActivity.prefs.getInt("ZOOM", 0));
        assertFalse(zoom.getChildAt(1).isEnabled());
        assertTrue(zoom.getChildAt(0).isEnabled());
        MainActivity.putInt("ZOOM", 43);
        zoom.getChildAt(0).performClick();
        assertEquals(40, MainActivity.prefs.getInt("ZOOM", 0));
        assertFalse(zoom.getChildAt(0).isEnabled());
        assertTrue(zoom.getChildAt(1).isEnabled());
        // Each change restarts the round; waiting lets that round reach play before the test ends.
        await(() -> a.playing && shuffled(a));
    }

    @Test
    public void backClosesLayersThenAsksBeforeLeaving() throws Exception {
        MainActivity a = start();
        // ImageLoader is a process-wide singleton, so it is destroyed in finally to keep its state
        // out of later steps and tests even when an assert fails.
        try {
            // The web view (opened by the photo-source pick) steps back through its history, then hides.
            new SourcePickerListener(a, new int[] {2131165340}, new AlertDialog.Builder(a).create())
                    .onItemClick(null, null, 0, 0);
            // Two pages visited (nothing loads here, so the history is given to the shadow).
            shadowOf(a.webView).pushEntryToHistory("http://127.0.0.1/a");
            shadowOf(a.webView).pushEntryToHistory("http://127.0.0.1/b");
            assertEquals(View.VISIBLE, a.webView.getVisibility());
            // The first back press goes to the previous page: the view stays visible, and with one
            // page left it has no history.
            a.onBackPressed();
            assertEquals(View.VISIBLE, a.webView.getVisibility());
            assertFalse(a.webView.canGoBack());
            // With no history left, back hides the web view instead.
            a.onBackPressed();
            assertEquals(View.GONE, a.webView.getVisibility());
        } finally {
            ImageLoader.getInstance().destroy();
        }

        // The win overlay goes home: the next photo is loaded.
        a.winOverlay.setVisibility(View.VISIBLE);
        a.onBackPressed();
        assertEquals(View.GONE, a.winOverlay.getVisibility());
        assertEquals("#1", a.currentPath);
        StartTest.settle(a);

        // The loading overlay is closed and the next photo loaded (settle waits for the overlay to go).
        a.loadingOverlay.setVisibility(View.VISIBLE);
        a.onBackPressed();
        assertEquals("#2", a.currentPath);
        StartTest.settle(a);

        // Otherwise the game is saved and the exit dialog shows the app icon; stay dismisses it.
        MainActivity.prefs.edit().putString("SAVED", "").commit();
        a.onBackPressed();
        assertTrue(MainActivity.prefs.getString("SAVED", "").startsWith("Y"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(2131230860);
        // The dialog image is checked by the resource it was created from, the same id that
        // drawAll expects for an entry with no app.
        assertEquals(2131165304, shadowOf(image.getDrawable()).getCreatedFromResId());
        dialog.findViewById(2131230859).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        // Exit only finishes.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(2131230858).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitDialogImageOpensTheStoreAndLeaves() throws Exception {
        MainActivity a = start();
        // The default entry opens the publisher search.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // One click on the image starts a view intent, dismisses the dialog and finishes the
        // activity.
        dialog.findViewById(2131230860).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/search?q=pub:"));
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());

        // A promoted entry (drawn by the loader) shows its bitmap and opens its own store page.
        Bitmap promo = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // Only the package and the bitmap given to adEntry.set are checked below.
        a.adEntry.set("com.example.other", null, 0, promo, "");
        // The activity is already finishing, yet the next back press still builds a fresh dialog
        // from adEntry.
        a.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(2131230860);
        assertSame(promo, ((BitmapDrawable) image.getDrawable()).getBitmap());
        image.performClick();
        store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", store.getDataString());
        // Setting the intent's package restricts it to the store app, so no other handler of the
        // link is offered.
        assertEquals("com.android.vending", store.getPackage());
    }

    /**
     * Encodes a blank PNG that is width by 2 px, so the decoded bitmap's width shows which URL was
     * served.
     */
    private static byte[] png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the loader until every expected title was drawn (bounded); fails on any other title. */
    private static void drawAll(Context context, String... titles) {
        Set<String> expected = new HashSet<>(Arrays.asList(titles));
        Set<String> seen = new HashSet<>();
        AdEntry entry = new AdEntry();
        // Each run of the loader draws one entry. Up to 300 runs give every expected title a
        // chance to appear, and each single draw must already be one of the expected titles.
        for (int i = 0; i < 300 && !seen.equals(expected); i++) {
            new AdLoaderThread(entry, context).run();
            assertTrue(entry.title, expected.contains(entry.title));
            seen.add(entry.title);
            // An empty title is the no-app case: it has no bitmap and uses the fixed icon
            // resource.
            if (entry.title.isEmpty()) {
                assertNull(entry.bitmap);
                assertEquals(2131165304, entry.iconRes);
            } else {
                // Each app's image has its own width: the first that decodes.
                assertEquals(entry.title.length(), entry.bitmap.getWidth());
            }
        }
        assertEquals(expected, seen);
    }

    @Test
    public void crossPromotionDrawsFromTheEligibleListedApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A local server on a free port serves any path starting with w as a PNG whose width is
        // the number after the w (w13 gives 13 px). Any other path gets plain text.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = name.startsWith("w") ? png(Integer.parseInt(name.substring(1))) : "text".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TimeZone zone = TimeZone.getDefault();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Registering com.installed.app as installed must keep its line from ever being drawn.
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.installed.app";
            shadowOf(context.getPackageManager()).installPackage(installed);
            // Image widths equal the title lengths; the G app's first URL is not an image.
            try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "ads.txt"))) {
                out.write(context.getPackageName() + " G " + url + "w9\n"
                        + "com.installed.app G " + url + "w8\n"
                        + "com.g.app\tG\t" + url + "text  " + url + "w9\n"
                        + "com.a.app A " + url + "w9\n"
                        + "com.india.app I " + url + "w13\n"
                        + "com.india.g.app IG " + url + "w15\n"
                        + "com.r.app R " + url + "w9\n"
                        + "com.two.fields G\n"
                        + "org.other.app G " + url + "w13\n\n");
            }
            // The default time zone decides which extra entries qualify, and the original zone is
            // restored in finally so later tests are unaffected.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            drawAll(context, "", "com.g.app", "com.a.app");
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            drawAll(context, "", "com.g.app", "com.a.app", "com.india.app", "com.india.g.app");
        } finally {
            TimeZone.setDefault(zone);
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void goingHomeShowsAnInterstitialAtMostEveryThreeMinutes() throws Exception {
        MainActivity a = start();
        // Only the identity of interstitialAd is compared: a different object shows that a new one
        // was loaded.
        H0.a_2 first = a.interstitialAd;
        assertNotNull(first);
        // loadStartMillis stays 0 until the first showing.
        assertEquals(0, a.loadStartMillis);

        // The first time home shows it at once; its opening loads the next one.
        a.showHome();
        long opened = a.loadStartMillis;
        assertTrue(opened > 0);
        H0.a_2 second = a.interstitialAd;
        assertNotNull(second);
        assertNotSame(first, second);
        StartTest.settle(a);

        // Within three minutes: none.
        a.showHome();
        assertSame(second, a.interstitialAd);
        assertEquals(opened, a.loadStartMillis);
        StartTest.settle(a);

        // Three minutes later: shown again.
        a.loadStartMillis -= 180000;
        a.showHome();
        assertNotSame(second, a.interstitialAd);
        // The check uses >= rather than >, because the new time is read from the clock again and
        // is at least the first one.
        assertTrue(a.loadStartMillis >= opened);
        StartTest.settle(a);

        // Never on a Test Lab device.
        Settings.System.putString(a.getContentResolver(), "firebase.test.lab", "true");
        H0.a_2 third = a.interstitialAd;
        a.loadStartMillis = 0;
        a.showHome();
        assertSame(third, a.interstitialAd);
        assertEquals(0, a.loadStartMillis);
        StartTest.settle(a);
    }

    @Test
    public void screenStaysOnWhileUsedAndIsReleasedAfterThreeIdleMinutes() throws Exception {
        MainActivity a = start();
        View view = a.keepScreenView;
        assertTrue(view.getKeepScreenOn());
        // Two rounds show that a touch restarts the timeout, not only the first countdown.
        for (int round = 0; round < 2; round++) {
            // 170 s is still under three minutes; 20 s more passes 180 s, and keep-screen-on is
            // cleared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
            assertTrue(view.getKeepScreenOn());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertFalse(view.getKeepScreenOn());
            // A touch turns it back on and restarts the three minutes.
            long now = SystemClock.uptimeMillis();
            // The down and up events at (1, 1) go through the activity's dispatchTouchEvent, so
            // the activity sees the touch before any view.
            a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            a.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
            assertTrue(view.getKeepScreenOn());
        }
    }

    @Test
    public void startAsksForAReviewQuietlyAndShareSendsTheChooser() throws Exception {
        // The review thread (started by onCreate) must end without an error and start nothing.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> errors.add(e));
        MainActivity a;
        try {
            a = start();
            // The review thread is found by its ActionHelper type among all live threads and
            // joined for up to 5 s.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof ActionHelper) thread.join(5000);
            }
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), errors);
        assertNull(shadowOf(a).getNextStartedActivity());

        // Share, from the bottom menu.
        int[] items = (int[]) ((MenuItemClickListener) a.menuGrid.getOnItemClickListener()).items;
        int position = Arrays.stream(items).boxed().collect(Collectors.toList()).indexOf(2131165336);
        assertTrue("share is in the menu", position >= 0);
        // performItemClick with a null view goes straight to the grid's item listener.
        a.menuGrid.performItemClick(null, position, position);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The subject and the text both come from string resources.
        assertEquals(a.getString(2131558430), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(a.getString(2131558500), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
