/*
 * Checks the puzzle rules on a MainActivity that is built but never started. Each test sets the
 * activity's public fields and calls its board, layout, save and photo methods directly on the
 * test thread. activity() must come first, since saveState and the photo methods use the static
 * MainActivity.prefs it sets.
 */
package com.meldatia.game.hindujigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import app.jigsaw2.Cell;
import app.jigsaw2.GameTask;
import app.jigsaw2.PieceBoard;
import app.jigsaw2.PuzzlePiece;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the game rests on: boards, pieces, layouts, photo choice and the saved text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    /** An activity that is not started; the static prefs point at this test's. */
    static MainActivity activity() {
        MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // get() without create() skips onCreate, so nothing is built in the background and each
        // test fills rows, cols and board itself.
        return Robolectric.buildActivity(MainActivity.class).get();
    }

    static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void solvedBoardsAreCutIntoPiecesThatCoverEveryCellOnce() throws Exception {
        MainActivity a = activity();
        // Each area (20, 48 and 88 cells) is a multiple of four, matching four-cell pieces: the 10
        // x 40 board below gives 400 / 4 = 100.
        for (int[] size : new int[][] {{5, 4}, {8, 6}, {11, 8}}) {
            a.rows = size[0];
            a.cols = size[1];
            new GameTask(a, 1).doInBackground(new Object[0]);
            PieceBoard b = a.board;
            int[][] grid = new int[b.rows][b.cols];
            for (int[] row : grid) Arrays.fill(row, -1);
            for (int i = 0; i < b.pieces.size(); i++) {
                PuzzlePiece p = b.getPiece(i);
                assertEquals(i, p.id);
                // Each piece must fit among the pieces placed before it, so an overlap fails here;
                // placePiece then stamps the piece's id into the grid.
                assertTrue(PieceBoard.canPlace(p.row, p.col, p.shape, grid));
                PieceBoard.placePiece(p.row, p.col, p.shape, i, true, grid);
            }
            // No -1 left means no gap, and with the overlap check above, every cell is covered
            // exactly once.
            for (int[] row : grid) {
                for (int cell : row) assertTrue(cell >= 0);
            }
        }
        // A wide 10 x 40 board often takes hundreds of runs; they must not nest, or a worker
        // thread's stack overflows.
        a.rows = 10;
        a.cols = 40;
        for (int i = 0; i < 5; i++) {
            Thread worker = new Thread(null, () -> new GameTask(a, 1).doInBackground(new Object[0]), "solve", 1 << 17);
            worker.start();
            worker.join();
            assertEquals(100, a.board.pieces.size());
        }
    }

    @Test
    public void boardTextSavedStateAndGroupMeasures() {
        MainActivity a = activity();
        // Pieces are split by ';' with nine numbers each; piece 1's last number, 5, comes back as
        // its groupId.
        String text = "2|4|0,0,0,0,0,0,10,20,-1;1,0,1,0,0,50,30,40,5";
        a.board = new PieceBoard(text);
        assertEquals(text, a.board.toString());
        assertEquals(5, a.board.getPiece(1).groupId);
        // a join after a resume must not reuse the restored group's id
        assertEquals(6, a.board.steps);
        a.playing = true;
        a.saveState();
        assertEquals("Y" + text, MainActivity.prefs.getString("SAVED", ""));
        a.board = null;
        a.saveState();
        assertEquals("", MainActivity.prefs.getString("SAVED", "x"));

        PieceBoard b = new PieceBoard(4, 6);
        // "100,111" at (0,0), "11,11" at (0,3), "1111" at (2,2), "1,1,1,1" at (0,5)
        PuzzlePiece[] p = {new PuzzlePiece(0, 1, 0, 0), new PuzzlePiece(1, 3, 0, 3),
                new PuzzlePiece(2, 0, 2, 2), new PuzzlePiece(3, 7, 0, 5)};
        b.pieces.addAll(Arrays.asList(p));
        p[0].left = 50;
        p[0].top = 80;
        p[1].left = 20;
        p[1].top = 90;
        assertEquals(4, b.countGroups());
        // The argument is a piece index: piece 0's "100,111" spans 2 rows and 3 columns.
        assertArrayEquals(new int[] {2, 3}, b.getGroupSize(0));
        assertEquals(50, b.getGroupLeft(0));
        // Pieces that share an id form one group, so 0 and 1 join, 2 stays alone under 9 and 3 is
        // alone, giving three groups.
        p[0].groupId = 7;
        p[1].groupId = 7;
        p[2].groupId = 9;
        assertEquals(3, b.countGroups());
        // The joined group spans rows 0-1 and columns 0-4, since "11,11" starts at column 3, so
        // its size is 2 x 5.
        assertArrayEquals(new int[] {2, 5}, b.getGroupSize(0));
        assertArrayEquals(new int[] {1, 4}, b.getGroupSize(2));
        // The group's left is 20, the smaller of 50 and 20; its top, read through piece 1, is 80,
        // the smaller of 80 and 90.
        assertEquals(20, b.getGroupLeft(0));
        assertEquals(80, b.getGroupTop(1));
    }

    @Test
    public void piecesLayoutsAndFittingAreSizedByCells() {
        // a 400x300 photo in 3 rows x 4 columns has 100 px cells
        Bitmap photo = bitmap(400, 300);
        // Shape 1, "100,111", spans 3 columns and 2 rows, so at 100 px per cell the piece image is
        // 300 x 200.
        Bitmap piece = new PuzzlePiece(0, 1, 1, 1).render(photo, 3, 4, bitmap(8, 8));
        assertEquals(300, piece.getWidth());
        assertEquals(200, piece.getHeight());

        // Aspect is kept at the largest fit: 1000x500 scaled by 0.8 is 800x400, and 400x400 scaled
        // by 1.5 is 600x600, so small photos are enlarged.
        assertArrayEquals(new int[] {800, 400}, MainActivity.fitSize(bitmap(1000, 500), 800, 600));
        assertArrayEquals(new int[] {600, 600}, MainActivity.fitSize(bitmap(400, 400), 800, 600));

        MainActivity a = activity();
        MainActivity.minSize = 320;
        a.boardWidth = 320;
        a.boardHeight = 410;
        for (Bitmap b : new Bitmap[] {bitmap(480, 640), bitmap(300, 1200)}) {
            ArrayList layouts = a.computeLayouts(b);
            assertFalse(layouts.isEmpty());
            for (Object o : layouts) {
                Cell c = (Cell) o;
                assertEquals(0, c.row * c.column % 4);
                assertEquals(c.row * c.column / 4, c.group);
                assertTrue(c.group >= 4 && c.group <= 100);
                // Each cell gets at least 24 px of the 320 x 410 board, so with integer division
                // there are at most 13 columns and 17 rows.
                assertTrue(320 / c.column >= 24 && 410 / c.row >= 24);
            }
        }
        // a photo narrower than the column count gives no layout at all
        assertTrue(a.computeLayouts(bitmap(3, 640)).isEmpty());
    }

    @Test
    public void photosAreChosenInTurnSkippingEmptySlots() {
        activity();
        MainActivity.prefs.edit().putInt("SELECTED_PHOTO", 20).putString("pic_102", "/p/b.jpg").commit();
        // From built-in photo 20 the turn moves to the custom slots and passes 100 and 101, which
        // hold no path, to reach 102.
        assertEquals("/p/b.jpg", MainActivity.nextPhotoPath());
        assertEquals(102, MainActivity.getSelectedPhoto());
        assertEquals("/p/b.jpg", MainActivity.currentPhotoPath());
        // No slot after 102 holds a path, so the turn wraps to built-in #0 and then #1.
        assertEquals("#0", MainActivity.nextPhotoPath());
        assertEquals("#1", MainActivity.nextPhotoPath());
        // after more than two wins the photo stays
        MainActivity.putInt("WIN_COUNT", 3);
        assertNull(MainActivity.nextPhotoPath());
        assertEquals(1, MainActivity.getSelectedPhoto());
        // invalid selections fall back to the first built-in photo; an empty custom slot to #0
        for (int id : new int[] {-1, 21, 99, 115}) {
            MainActivity.putInt("SELECTED_PHOTO", id);
            assertEquals(0, MainActivity.getSelectedPhoto());
        }
        MainActivity.putInt("SELECTED_PHOTO", 114);
        assertEquals(114, MainActivity.getSelectedPhoto());
        assertEquals("#0", MainActivity.currentPhotoPath());
    }
}
