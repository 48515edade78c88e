/*
 * Launches MainActivity through its full start and pumps the main looper until the first puzzle is
 * built, shuffled and saved. It then checks the fresh-install choices and writes a screenshot PNG.
 * settle polls in a loop: idle runs the main-thread work queued so far, and the sleep gives other
 * threads time between polls. After 400 polls of 25 ms, about ten seconds, it fails.
 */
package com.meldatia.game.hindujigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: a fresh install builds and shuffles the first puzzle; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity from its launch and lets the first puzzle build and shuffle. */
    static MainActivity start() throws InterruptedException {
        // setup() runs create through resume and makes the activity visible, so the launch path
        // runs as it does on a device.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until the board is built, shuffled and saved with the round running. */
    static void settle(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            // All four conditions must hold: the board exists, the round is playing, the overlay
            // is hidden, and the saved text starts with the "Y" that saveState writes while
            // playing.
            if (activity.board != null && activity.playing && activity.loadingOverlay.getVisibility() != View.VISIBLE
                    && MainActivity.prefs.getString("SAVED", "").startsWith("Y")) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the puzzle was not built and shuffled");
    }

    @Test
    public void freshInstallBuildsAndShufflesTheFirstPuzzle() throws Exception {
        MainActivity activity = start();

        assertEquals("#0", activity.currentPath);
        assertEquals(4, activity.cols);
        assertEquals(activity.board.pieces.size(), activity.gameView.getPieceViews().size());
        for (int i = 0; i < activity.board.pieces.size(); i++) {
            assertNotNull(activity.gameView.getPieceView(i).image);
        }
        assertTrue(MainActivity.prefs.getString("SAVED", "").startsWith("Y"));

        System.out.println("photo " + activity.currentPath + ", " + activity.rows + " rows x " + activity.cols
                + " columns, " + activity.board.pieces.size() + " pieces");
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this step needs the window to
        // have been laid out during setup and settle.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory; if the target folder is missing,
        // FileOutputStream throws.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen written to " + out.getPath());
    }
}
