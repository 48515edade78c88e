/*
 * Robolectric tests that play the puzzle through real touch events on gameView and check the
 * outcome in the board model, the piece views and the default shared preferences. The helpers
 * build on each other: touch sends one event, grab presses a piece at the middle of its first
 * filled cell, and drag moves and drops it. pair finds two pieces that neighbour each other in the
 * solved picture along with a reachable drop spot, and win solves all pieces but the last and
 * drags that one home. Preferences set before start choose the run state, photo, theme, level and
 * win count; SAVED holds Y followed by the board's string form.
 */
package com.meldatia.game.hindujigsaw;

import static com.meldatia.game.hindujigsaw.StartTest.idle;
import static com.meldatia.game.hindujigsaw.StartTest.start;
import static com.meldatia.game.hindujigsaw.MenuTest.menu;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import app.jigsaw2.MenuItemClickListener;
import app.jigsaw2.PieceBoard;
import app.jigsaw2.PuzzlePiece;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The game from start to win: later starts, drag and join, win, resume, cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * This is the same store the activity reads and writes, so values set here before start steer
     * its first load.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Writes a custom photo of the given width and registers it in a slot. */
    static File customPhoto(int slot, int width) throws Exception {
        // The file is saved as pic_<slot>.jpg under filesDir/hindujigsaw, and the pic_<slot>
        // preference points at it. The height is fixed at 640, so the width alone tells photos
        // apart after they are moved.
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hindujigsaw/pic_" + slot + ".jpg");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(width, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs().edit().putString("pic_" + slot, pic.getPath()).commit();
        return pic;
    }

    static void touch(MainActivity a, int action, int x, int y) {
        // Both times are 0 and there is no meta state. The event is recycled after dispatch
        // because MotionEvent.obtain takes it from a pool.
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
        a.gameView.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Presses on the first cell of piece i (put on top, as shuffled pieces may overlap); returns the grab point. */
    static int[] grab(MainActivity a, int i) {
        // A position one above getMaxZOrder is what makes the view topmost.
        a.gameView.getPieceView(i).position = a.gameView.getMaxZOrder() + 1;
        RelativeLayout.LayoutParams lp = a.gameView.getPieceView(i).layoutParams;
        // The first '1' in the shape string marks the first filled cell, and gx is that cell's
        // centre. If the '1' is at index 1 and cellWidth is 80, gx = 80 + 40 = 120; gy is half a
        // cell height, in the top row.
        int gx = PuzzlePiece.SHAPES[a.board.getPiece(i).shape].indexOf('1') * a.cellWidth + a.cellWidth / 2;
        int gy = a.cellHeight / 2;
        touch(a, MotionEvent.ACTION_DOWN, lp.leftMargin + gx, lp.topMargin + gy);
        // selectedIndex proves the press hit piece i and not a piece next to it.
        assertEquals(i, a.selectedIndex);
        return new int[] {gx, gy};
    }

    /** Drags piece i so its corner lands at (left, top) and drops it there. */
    static void drag(MainActivity a, int i, int left, int top) {
        int[] g = grab(a, i);
        // Moving the touch point by the same grab offset puts the piece's corner exactly at (left,
        // top).
        touch(a, MotionEvent.ACTION_MOVE, left + g[0], top + g[1]);
        touch(a, MotionEvent.ACTION_UP, left + g[0], top + g[1]);
    }

    /** Pieces i, j that touch in the solved picture, and a spot on the board 3 px off i's solved offset to j. */
    static int[] pair(MainActivity a) {
        PieceBoard b = a.board;
        // g is filled with each piece's index over the cells its shape covers at its solved row
        // and column.
        int[][] g = new int[b.rows][b.cols];
        for (int k = 0; k < b.pieces.size(); k++) {
            PuzzlePiece p = b.getPiece(k);
            PieceBoard.placePiece(p.row, p.col, p.shape, k, true, g);
        }
        // cell packs a grid cell and two bits. cell / 4 is the cell index; bit 0 picks the right
        // neighbour (0) or the lower one (1); bit 1 swaps which piece is moved. With 4 columns,
        // cell 13 gives index 3, so r 0, c 3 and d 1, and the neighbour is at r2 1, c2 3; because
        // 13 % 4 is 1, i is the piece at (0, 3).
        for (int cell = 0; cell < b.rows * b.cols * 4; cell++) {
            int r = cell / 4 / b.cols, c = cell / 4 % b.cols, d = cell % 2, r2 = r + d, c2 = c + 1 - d;
            // Skips neighbours that fall off the grid and cells that belong to the same piece.
            if (r2 >= b.rows || c2 >= b.cols || g[r2][c2] == g[r][c]) continue;
            int i = cell % 4 < 2 ? g[r][c] : g[r2][c2], j = cell % 4 < 2 ? g[r2][c2] : g[r][c];
            PuzzlePiece pi = b.getPiece(i), pj = b.getPiece(j);
            // The drop spot keeps i at its solved offset from j's current place, plus 3 px in each
            // axis, which the test expects to be close enough to snap.
            int left = pj.left + pi.targetLeft - pj.targetLeft + 3, top = pj.top + pi.targetTop - pj.targetTop + 3;
            RelativeLayout.LayoutParams lp = a.gameView.getPieceView(i).layoutParams;
            // Only spots where the whole piece view fits inside gameView qualify, because drags
            // are clamped to the board.
            if (left >= 0 && top >= 0 && left <= a.gameView.getWidth() - lp.width && top <= a.gameView.getHeight() - lp.height) {
                return new int[] {i, j, left, top};
            }
        }
        throw new AssertionError("no two neighbours can be joined on the board");
    }

    /** Puts all pieces but the last at their solved offsets, parks the last in a corner and drags it home. */
    static void win(MainActivity a) {
        int last = a.board.pieces.size() - 1;
        // Targets are assigned straight to the model; layoutPieces then moves the views to match.
        for (int i = 0; i <= last; i++) {
            PuzzlePiece p = a.board.getPiece(i);
            p.left = p.targetLeft;
            p.top = p.targetTop;
        }
        PuzzlePiece p = a.board.getPiece(last);
        RelativeLayout.LayoutParams lp = a.gameView.getPieceView(last).layoutParams;
        // The last piece is parked at the bottom-right limit and then dragged to 5 px off its
        // target, a distance the test expects to snap.
        p.left = a.gameView.getWidth() - lp.width;
        p.top = a.gameView.getHeight() - lp.height;
        a.layoutPieces();
        drag(a, last, p.targetLeft + 5, p.targetTop + 5);
    }

    static boolean libraryShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The library dialog is recognised by the view with this id that it contains.
            if (d.isShowing() && d.findViewById(2131230847) != null) return true;
        }
        return false;
    }

    @Test
    public void laterStartCompactsCustomSlotsAndLoadsTheNextPhoto() throws Exception {
        // Not a first run, with slot 103 selected; the three photo widths of 480, 500 and 520 tell
        // the files apart after renaming.
        prefs().edit().putBoolean("FIRST_RUN", false).putInt("SELECTED_PHOTO", 103).commit();
        customPhoto(100, 480);
        File moved = customPhoto(103, 500);
        customPhoto(105, 520);
        MainActivity a = start();

        // 100, 103, 105 become 100, 101, 102; the selection followed 103 to 101, and the start
        // advanced it to the next photo, 102 (the one from 105)
        File dir = moved.getParentFile();
        assertEquals(new File(dir, "pic_101.jpg").getPath(), prefs().getString("pic_101", ""));
        assertFalse(moved.exists());
        // The file now in slot 101 decodes at 500 px wide, so it is the old 103.
        assertEquals(500, BitmapFactory.decodeFile(prefs().getString("pic_101", "")).getWidth());
        assertEquals(102, prefs().getInt("SELECTED_PHOTO", -1));
        assertEquals(new File(dir, "pic_102.jpg").getPath(), a.currentPath);
    }

    @Test
    public void draggingStaysOnTheBoardJoinsNeighboursAndSaves() throws Exception {
        MainActivity a = start();
        // The group count before the join, kept to show that it drops.
        int groups = a.board.countGroups();
        int[] n = pair(a);
        PuzzlePiece pi = a.board.getPiece(n[0]), pj = a.board.getPiece(n[1]);
        RelativeLayout.LayoutParams lp = a.gameView.getPieceView(n[0]).layoutParams;

        // pulled far past either corner, the piece stops at the board's edges
        int[] g = grab(a, n[0]);
        // Moving far past both corners checks the clamping: left and top stop at 0, and at the
        // view size minus the piece size; topMargin shows the view followed the model.
        touch(a, MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(0, pi.left);
        assertEquals(0, pi.top);
        touch(a, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(a.gameView.getWidth() - lp.width, pi.left);
        assertEquals(a.gameView.getHeight() - lp.height, lp.topMargin);

        // dropped 3 px off its solved offset to a neighbour, it snaps and joins
        touch(a, MotionEvent.ACTION_MOVE, n[2] + g[0], n[3] + g[1]);
        touch(a, MotionEvent.ACTION_UP, n[2] + g[0], n[3] + g[1]);
        assertNotEquals(-1, pi.groupId);
        assertEquals(pj.groupId, pi.groupId);
        assertEquals(pi.targetLeft - pj.targetLeft, pi.left - pj.left);
        assertEquals(pi.targetTop - pj.targetTop, pi.top - pj.top);
        assertTrue(a.board.countGroups() < groups);
        // A join vibrates for 100 ms, shows the preview image and saves at once.
        assertEquals(100, shadowOf(a.vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, MainActivity.previewImage.getVisibility());
        assertEquals("Y" + a.board, prefs().getString("SAVED", ""));

        // the group drags as one and stays aligned
        int dx = pi.left < a.gameView.getWidth() / 2 ? 7 : -7;
        int dy = pi.top < a.gameView.getHeight() / 2 ? 9 : -9;
        int il = pi.left, it = pi.top, jl = pj.left, jt = pj.top;
        g = grab(a, n[0]);
        touch(a, MotionEvent.ACTION_MOVE, il + dx + g[0], it + dy + g[1]);
        assertEquals(il + dx, pi.left);
        assertEquals(jl + dx, pj.left);
        assertEquals(jt + dy, pj.top);
        touch(a, MotionEvent.ACTION_UP, il + dx + g[0], it + dy + g[1]);
        assertEquals(pi.targetLeft - pj.targetLeft, pi.left - pj.left);
        assertEquals(pi.targetTop - pj.targetTop, pi.top - pj.top);
        assertEquals("Y" + a.board, prefs().getString("SAVED", ""));
    }

    @Test
    public void winsCountStepTheLevelShowFallingImagesAndGoHome() throws Exception {
        // WIN_COUNT 1 before start makes this win the second.
        prefs().edit().putInt("WIN_COUNT", 1).commit();
        MainActivity a = start();
        win(a);
        assertEquals(2, prefs().getInt("WIN_COUNT", 0));
        // A win clears SAVED and stops play; after this second win the level has 6 columns.
        assertEquals("", prefs().getString("SAVED", "x"));
        assertEquals(View.VISIBLE, a.winOverlay.getVisibility());
        assertEquals(6, a.cols);
        assertFalse(a.playing);

        // theme 0: after a second the finished photo shows and images fall on the board
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, MainActivity.previewImage.getVisibility());
        // The falling views arrive through the timer thread and the main looper, so the loop
        // sleeps and idles up to 100 times.
        for (int i = 0; i < 100 && MainActivity.fallingViews.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        View falling = (View) MainActivity.fallingViews.get(0);
        assertEquals(MainActivity.boardLayout, falling.getParent());

        // a menu tap on the overlay goes home and loads the next photo at the new level
        menu(a, 2131165329);
        assertEquals(View.GONE, a.winOverlay.getVisibility());
        assertTrue(MainActivity.fallingViews.isEmpty());
        // Going home also detaches the falling views from boardLayout, not just empties the list.
        assertEquals(null, falling.getParent());
        StartTest.settle(a);
        assertEquals("#1", a.currentPath);
        assertTrue(a.cols >= 6);

        // the third win steps nothing; back on the overlay goes home and, after three wins,
        // keeps the photo and opens the library
        int cols = a.cols;
        win(a);
        assertEquals(3, prefs().getInt("WIN_COUNT", 0));
        assertEquals(cols, a.cols);
        a.onBackPressed();
        assertEquals(View.GONE, a.winOverlay.getVisibility());
        assertTrue(libraryShown());
        StartTest.settle(a);
        assertEquals("#1", a.currentPath);
    }

    @Test
    public void winOnThemeOneSpinsThePhotoThenLoadsItAgainAndOpensTheLibrary() throws Exception {
        // Theme 1 with 6 columns, not a first run. WIN_COUNT 3 is set after start, so this win is
        // the fourth and steps the level from 6 to 8 columns.
        prefs().edit().putBoolean("FIRST_RUN", false).putInt("THEME", 1).putInt("COLS", 6).commit();
        MainActivity a = start();
        assertEquals(6, a.cols);
        MainActivity.putInt("WIN_COUNT", 3);
        String path = a.currentPath;
        win(a);
        assertEquals(4, prefs().getInt("WIN_COUNT", 0));
        assertEquals(8, a.cols);

        // a second later the finished photo spins (run task by task to see it before it ends)
        shadowOf(getMainLooper()).idleFor(999, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 20 && MainActivity.previewImage.getVisibility() != View.VISIBLE; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, MainActivity.previewImage.getVisibility());
        assertTrue(MainActivity.previewImage.getAnimation() instanceof RotateAnimation);

        // when it ends the photo goes, the same photo loads again and (four wins) the library opens
        shadowOf(getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, MainActivity.previewImage.getVisibility());
        assertTrue(libraryShown());
        StartTest.settle(a);
        assertEquals(path, a.currentPath);
        assertEquals(8, a.cols);
    }

    @Test
    public void leavingAndStartingAgainRestoresTheBoard() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed as when the
        // user leaves.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        StartTest.settle(a);
        int[] n = pair(a);
        drag(a, n[0], n[2], n[3]);
        String saved = prefs().getString("SAVED", "");
        // A join has happened, so the save holds fewer groups than pieces.
        assertTrue(saved.startsWith("Y") && a.board.countGroups() < a.board.pieces.size());
        c.pause().stop().destroy();

        MainActivity b = start();
        // The new activity rebuilt the same board string, photo and piece positions from SAVED.
        assertEquals(saved, "Y" + b.board);
        assertTrue(b.playing);
        assertEquals(a.currentPath, b.currentPath);
        for (int i = 0; i < b.board.pieces.size(); i++) {
            assertEquals(b.board.getPiece(i).top, b.gameView.getPieceView(i).layoutParams.topMargin);
        }
    }

    @Test
    public void cancellingTheLoadingDialogRestoresTheSavedGameOrFallsBack() throws Exception {
        // the next photo on this start is the custom one in slot 100
        prefs().edit().putBoolean("FIRST_RUN", false).putInt("SELECTED_PHOTO", 20).commit();
        File photo = customPhoto(100, 480);
        MainActivity a = start();
        assertEquals(photo.getPath(), a.currentPath);
        PieceBoard before = a.board;
        String saved = prefs().getString("SAVED", "");

        // the shuffle task is held back, so the dialog is cancelled while it runs
        boolean[] hold = {true};
        // While hold is true, the replacement executor drops the first task it is given and runs
        // later tasks on new threads, so the shuffle never finishes and the dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (hold[0]) {
                hold[0] = false;
            } else {
                new Thread(r).start();
            }
        });
        menu(a, 2131165334);
        assertTrue(a.shuffleDialog.isShowing());
        // Cancelling yields a new board object whose string equals the saved one, with the loading
        // overlay gone.
        a.shuffleDialog.cancel();
        idle();
        assertNotSame(before, a.board);
        assertEquals(saved, "Y" + a.board);
        assertEquals(View.GONE, a.loadingOverlay.getVisibility());

        // when the saved game cannot be restored (its photo is gone) it falls back to #0, 4 columns
        hold[0] = true;
        menu(a, 2131165334);
        // Deleting the photo after the menu tap but before the cancel makes the restore fail.
        photo.delete();
        a.shuffleDialog.cancel();
        idle();
        assertEquals("#0", a.currentPath);
        assertEquals(4, a.cols);
        StartTest.settle(a);
        // The fallback game is saved afresh, so SAVED no longer matches the old string.
        assertNotEquals(saved, prefs().getString("SAVED", ""));
    }
}
