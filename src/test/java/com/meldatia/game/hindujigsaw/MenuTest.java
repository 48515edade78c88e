/*
 * Robolectric tests that drive MainActivity's bottom menu, its level dialog and its photo library
 * through real item clicks, touch gestures and dialog lookups, then check the shared preferences,
 * board and views those actions change. The helpers are shared by all three tests. menu finds an
 * item by the icon it shows and drains the main looper, and fling sends one horizontal gesture.
 * The tests call StartTest.settle after any action that starts a round, so the board is built
 * before they assert on it. The library test writes its custom photo files and keys before
 * building the activity, so the slot is already filled at start.
 */
package com.meldatia.game.hindujigsaw;

import static com.meldatia.game.hindujigsaw.StartTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.jigsaw2.Cell;
import app.jigsaw2.ImageAdapter;
import app.jigsaw2.ImagePair;
import app.jigsaw2.PieceBoard;
import app.jigsaw2.PuzzlePiece;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: the bottom menu, the level dialog, the photo library and the photo dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    /**
     * Menu items are identified by the icon resource id each adapter slot shows, so these
     * constants are matched against ImageAdapter.images. The order of that array is the on-screen
     * order the tests expect.
     */
    static final int LIBRARY = 2131165329, NEW_GAME = 2131165327, RESTART = 2131165334, PREVIEW_OFF = 2131165331,
            PREVIEW_ON = 2131165332, PHOTO = 2131165322, THEME = 2131165337, SHARE = 2131165336;

    /**
     * Reads the icon array straight from the menu grid's adapter. The tests compare it with
     * assertArrayEquals, so both which items appear and their order matter.
     */
    static int[] menuIds(MainActivity a) {
        return ((ImageAdapter) a.menuGrid.getAdapter()).images;
    }

    /** Clicks the bottom-menu item showing this icon. */
    static void menu(MainActivity a, int icon) {
        // Searches by icon rather than by position, because restart, preview and photo items
        // appear and disappear with state and a fixed index would hit the wrong item.
        int[] ids = menuIds(a);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == icon) {
                // performItemClick with a null view and id 0 reaches the grid's item listener with
                // only the position. idle then drains the main looper, so dialogs and posted work
                // exist before the caller asserts.
                a.menuGrid.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        // A test asking for an item the current menu state hides gets a clear failure instead of
        // silently clicking nothing.
        throw new AssertionError("menu item " + icon + " not shown");
    }

    /** Down, move, up: a horizontal fling of dx pixels through the given listener. */
    static void fling(View.OnTouchListener target, View v, float dx) {
        // All three events share down time t, so they form one gesture, and their event times step
        // by 10 ms.
        long t = SystemClock.uptimeMillis();
        // The gesture starts at x=300 and passes through the midpoint: dx=-200 gives 300, 200,
        // 100, a leftward fling. y stays 300, so the motion is purely horizontal.
        float[] xs = {300, 300 + dx / 2, 300 + dx};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The event is delivered synchronously and recycled straight after, so the listener
            // must not keep it.
            MotionEvent ev = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], 300, 0);
            target.onTouch(v, ev);
            ev.recycle();
        }
    }

    /**
     * Recovers the resource id a drawable was created from via its Robolectric shadow, so icons
     * and backgrounds are compared by id rather than by pixels.
     */
    static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void bottomMenuShowsTheRightItemsAndRunsThem() throws Exception {
        // Only create() runs here, so the menu can be checked before the rest of the lifecycle
        // builds a board.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        // No round runs yet (the first board is not even built): no restart, no preview, no photo
        // options for a built-in photo.
        assertArrayEquals(new int[] {LIBRARY, NEW_GAME, THEME, SHARE}, menuIds(a));
        // Completing the lifecycle and settling lets the first round start, after which the
        // restart and preview items appear.
        c.start().postCreate(null).resume().visible();
        StartTest.settle(a);
        assertArrayEquals(new int[] {LIBRARY, NEW_GAME, RESTART, PREVIEW_ON, THEME, SHARE}, menuIds(a));

        menu(a, LIBRARY);
        // getLatestDialog returns the most recently shown dialog, so each check must come right
        // after the click that opened it.
        Dialog library = ShadowDialog.getLatestDialog();
        assertTrue(library.isShowing() && library.findViewById(2131230847) instanceof StaticGridLayout);
        library.dismiss();
        menu(a, NEW_GAME);
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level.isShowing() && level.findViewById(2131230846) instanceof GridImageView);
        level.dismiss();

        // Restart reshuffles: park every piece off the board, a new mode-0 task lays them out again.
        PieceBoard board = a.board;
        // Moving every piece to left=-10000 sets a value no layout produces, so any piece still
        // there after restart shows it was not laid out again.
        for (Object p : board.pieces) {
            ((PuzzlePiece) p).left = -10000;
        }
        menu(a, RESTART);
        StartTest.settle(a);
        // Restart keeps the same PieceBoard object and only repositions its pieces, unlike a new
        // game, which replaces the board.
        assertSame(board, a.board);
        for (int i = 0; i < board.pieces.size(); i++) {
            assertNotEquals(-10000, board.getPiece(i).left);
            // The model's left and its view's leftMargin must agree, which shows the layout pass
            // reached the views too.
            assertEquals(board.getPiece(i).left, a.gameView.getPieceView(i).layoutParams.leftMargin);
        }

        // Preview on shows the ghost grid and swaps the icon; off hides it again.
        menu(a, PREVIEW_ON);
        // The default false makes this fail unless the key was actually written as true.
        assertTrue(MainActivity.prefs.getBoolean("PREVIEW_ON", false));
        assertEquals(View.VISIBLE, a.previewView.getVisibility());
        assertArrayEquals(new int[] {LIBRARY, NEW_GAME, RESTART, PREVIEW_OFF, THEME, SHARE}, menuIds(a));
        menu(a, PREVIEW_OFF);
        // The default here is true, so only a stored false passes.
        assertFalse(MainActivity.prefs.getBoolean("PREVIEW_ON", true));
        assertEquals(View.GONE, a.previewView.getVisibility());
        assertArrayEquals(new int[] {LIBRARY, NEW_GAME, RESTART, PREVIEW_ON, THEME, SHARE}, menuIds(a));

        // Theme cycles 0 -> 1 -> 2 -> 0 with the board background.
        View boardLayout = a.findViewById(2131230867);
        // Theme 0 is the state at start, checked by the resource id of the board background.
        assertEquals(2131165266, resId(boardLayout.getBackground()));
        // Each pair is the THEME value after one more tap and the background id that goes with it.
        // The third tap returns to 0, which shows the cycle wraps.
        int[][] steps = {{1, 2131165438}, {2, 2131165310}, {0, 2131165266}};
        for (int[] step : steps) {
            menu(a, THEME);
            assertEquals(step[0], MainActivity.prefs.getInt("THEME", -1));
            assertEquals(step[1], resId(boardLayout.getBackground()));
        }
    }

    @Test
    public void levelDialogStepsThroughLayoutsAndPlaysTheChosenOne() throws Exception {
        // setup() runs create through resume and visible in one call.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.settle(a);
        menu(a, NEW_GAME);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView label = d.findViewById(2131230958);
        View next = d.findViewById(2131230880), prev = d.findViewById(2131230894);
        GridImageView preview = d.findViewById(2131230846);

        // The levels are those computeLayouts gives for the photo; the first has the current 4 columns.
        assertEquals(a.computeLayouts(MainActivity.photoBitmap).size(), a.levels.size());
        int last = a.levels.size() - 1;
        // At least three levels are needed, so the test can move forward twice and come back.
        assertTrue(last >= 2);
        assertEquals(0, a.levelIndex);
        assertEquals(4, ((Cell) a.levels.get(0)).column);
        // At the first level the previous arrow is INVISIBLE, which keeps its space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        assertEquals(1, a.levelIndex);
        assertEquals(View.VISIBLE, prev.getVisibility());
        // Swipes on the preview: left goes forward, right goes back.
        View.OnTouchListener onPreview = (v, ev) -> v.dispatchTouchEvent(ev);
        // A -200 px fling moves left and advances one level, here from 1 to 2.
        fling(onPreview, preview, -200);
        assertEquals(2, a.levelIndex);
        fling(onPreview, preview, 200);
        assertEquals(1, a.levelIndex);
        prev.performClick();
        assertEquals(0, a.levelIndex);
        assertEquals(View.INVISIBLE, prev.getVisibility());

        // Each forward fling advances one step, so the loop ends at the last index. It would not
        // end if a fling stopped advancing.
        while (a.levelIndex < last) {
            fling(onPreview, preview, -200);
        }
        Cell level = (Cell) a.levels.get(last);
        // The label shows the level's group as plain text, so "" + group builds the expected
        // string.
        assertEquals("" + level.group, label.getText().toString());
        assertEquals(level.column, preview.getNumColumns());
        assertEquals(level.row, preview.getNumRows());
        assertEquals(View.INVISIBLE, next.getVisibility());
        // A further forward swipe or click at the last level stays there.
        fling(onPreview, preview, -200);
        next.performClick();
        assertEquals(last, a.levelIndex);
        assertEquals("" + level.group, label.getText().toString());

        // Play builds a board with that level's columns; the label's number is its piece count.
        PieceBoard old = a.board;
        // This button dismisses the dialog and records in USED_LEVEL_MENU that the level menu was
        // used.
        d.findViewById(2131230796).performClick();
        assertFalse(d.isShowing());
        assertTrue(MainActivity.prefs.getBoolean("USED_LEVEL_MENU", false));
        StartTest.settle(a);
        // A new game replaces the board object, unlike restart.
        assertNotSame(old, a.board);
        assertEquals(level.column, a.cols);
        assertEquals(level.row, a.rows);
        // The level's group equals the piece count of the board built from it, so the label read
        // earlier tells how many pieces the round has.
        assertEquals(level.group, a.board.pieces.size());
    }

    /**
     * Each library cell view carries an ImagePair in its tag. In these tests leftImage holds the
     * photo or placeholder, and rightImage holds the selection marker.
     */
    static ImagePair cell(StaticGridLayout grid, int i) {
        return (ImagePair) ((View) grid.cells.get(i)).getTag();
    }

    /**
     * Writes a solid 240x320 JPEG at quality 90, creating parent folders first. It returns the
     * absolute path, which is stored in prefs as the slot's file.
     */
    static String jpeg(File file, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The grid comes from the latest dialog, so callers must not open another dialog between the
     * click and this lookup.
     */
    static StaticGridLayout openLibrary(MainActivity a) {
        menu(a, LIBRARY);
        return ShadowDialog.getLatestDialog().findViewById(2131230847);
    }

    @Test
    public void libraryPagesPicksFillsAndDeletesPhotos() throws Exception {
        // The photo and thumbnail for slot 100 are written, and their keys committed
        // synchronously, before the activity is built, so the library sees the slot filled from
        // the start.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hindujigsaw");
        String pic = jpeg(new File(dir, "pic_100.jpg"), Color.RED);
        String thm = jpeg(new File(dir, "thm_100.jpg"), Color.BLUE);
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("pic_100", pic).putString("thm_100", thm).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.settle(a);

        // First open: no icon size yet; after layout the grid's width / 3 is stored.
        assertEquals(0, MainActivity.prefs.getInt("LIB_ICON_SIZE", 0));
        StaticGridLayout grid = openLibrary(a);
        Dialog lib = ShadowDialog.getLatestDialog();
        // The icon size is stored only after the grid has been laid out, which happens during this
        // idle after opening.
        idle();
        int size = MainActivity.prefs.getInt("LIB_ICON_SIZE", 0);
        assertTrue(size > 0);
        // Integer division by 3: a 1000 px wide grid stores 333.
        assertEquals(grid.getWidth() / 3, size);
        // Nine cells in a 3x3 grid, with view ids 1000 to 1008 by position.
        assertEquals(9, grid.cells.size());
        assertEquals(1000, ((View) grid.cells.get(0)).getId());
        assertEquals(1008, ((View) grid.cells.get(8)).getId());

        // Pages wrap 1 <-> 4 with the arrows and with swipes; #0 is marked on page 1.
        TextView label = lib.findViewById(2131230959);
        View next = lib.findViewById(2131230801), prev = lib.findViewById(2131230803);
        // The label reads current page / page count.
        assertEquals("1 / 4", label.getText().toString());
        // On page 1, cell 0 carries the marked drawable because photo #0 is selected, and cell 1
        // carries the unmarked one.
        assertEquals(2131165403, resId(cell(grid, 0).rightImage.getDrawable()));
        assertEquals(2131165402, resId(cell(grid, 1).rightImage.getDrawable()));
        // A new selection moves the marker.
        grid.setSelected(1);
        assertEquals(2131165402, resId(cell(grid, 0).rightImage.getDrawable()));
        assertEquals(2131165403, resId(cell(grid, 1).rightImage.getDrawable()));
        // On page 2, no cell at position 0 is marked, because the selection sits on page 1.
        next.performClick();
        assertEquals("2 / 4", label.getText().toString());
        assertEquals(2131165402, resId(cell(grid, 0).rightImage.getDrawable()));
        // Two steps back from page 2 go 2, 1, 4, which shows that prev wraps.
        prev.performClick();
        prev.performClick();
        assertEquals("4 / 4", label.getText().toString());
        next.performClick();
        assertEquals("1 / 4", label.getText().toString());
        // Events go through onInterceptTouchEvent, the path a parent layout uses to catch swipes
        // over its child cells.
        View.OnTouchListener onGrid = (v, ev) -> ((StaticGridLayout) v).onInterceptTouchEvent(ev);
        // A rightward fling goes back a page, from 1 wrapping to 4. The three leftward flings
        // below then go 4, 1, 2, 3.
        fling(onGrid, grid, 200);
        assertEquals("4 / 4", label.getText().toString());
        fling(onGrid, grid, -200);
        fling(onGrid, grid, -200);
        fling(onGrid, grid, -200);
        assertEquals("3 / 4", label.getText().toString());
        // Page 3: cell 3 is custom slot 100 (stored), cell 4 is the empty slot 101.
        assertTrue(cell(grid, 3).leftImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(2131165301, resId(cell(grid, 4).leftImage.getDrawable()));

        // An empty slot opens the source picker (no camera: gallery and web page); cancel forgets it.
        ((View) grid.cells.get(4)).performClick();
        assertFalse(lib.isShowing());
        assertEquals(101, a.pendingCell);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without the camera feature the picker lists two sources, in the adapter order compared
        // here.
        assertArrayEquals(new int[] {2131165307, 2131165340},
                ((ImageAdapter) ((GridView) shadowOf(picker).getView()).getAdapter()).images);
        picker.cancel();
        idle();
        // Cancelling resets pendingCell to -1, so a later result has no slot to be saved into.
        assertEquals(-1, a.pendingCell);
        // With a camera, the camera source is offered too; later opens use the stored icon size.
        shadowOf(a.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        grid = openLibrary(a);
        // On later opens the grid height is set from the stored size: three rows of icons.
        assertEquals(size * 3, grid.getLayoutParams().height);
        ((View) grid.cells.get(4)).performClick();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertArrayEquals(new int[] {2131165307, 2131165277, 2131165340},
                ((ImageAdapter) ((GridView) shadowOf(picker).getView()).getAdapter()).images);
        picker.cancel();
        idle();

        // Picking the stored custom photo loads it; the menu then offers photo options.
        grid = openLibrary(a);
        ((View) grid.cells.get(3)).performClick();
        // Choosing the filled slot stores its number as SELECTED_PHOTO and makes its file the
        // current path.
        assertEquals(100, MainActivity.prefs.getInt("SELECTED_PHOTO", 0));
        assertEquals(pic, a.currentPath);
        StartTest.settle(a);
        // A custom photo adds the PHOTO item between preview and theme.
        assertArrayEquals(new int[] {LIBRARY, NEW_GAME, RESTART, PREVIEW_ON, PHOTO, THEME, SHARE}, menuIds(a));
        menu(a, PHOTO);
        Dialog photo = ShadowDialog.getLatestDialog();
        ImageView shown = photo.findViewById(2131230861);
        // The dialog shows the very bitmap the game is using, compared by identity.
        assertSame(MainActivity.photoBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        photo.findViewById(2131230797).performClick();
        assertFalse(photo.isShowing());

        // The library opens on the page of the custom photo, marked; a long click opens the photo
        // dialog, whose delete removes files and keys and falls back to #0.
        grid = openLibrary(a);
        // The library reopens on the page holding the selected slot, so cell 3 is marked without
        // paging.
        assertEquals(2131165403, resId(cell(grid, 3).rightImage.getDrawable()));
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(((View) grid.cells.get(3)).performLongClick());
        photo = ShadowDialog.getLatestDialog();
        photo.findViewById(2131230799).performClick();
        idle();
        // (The stale cell redraw decodes the deleted thumbnail path; Robolectric's decodeFile leaves
        // an empty file there, Android does not.)
        assertFalse(new File(pic).exists() || new File(thm).length() > 0);
        // Delete removes both prefs keys as well as the files.
        assertFalse(MainActivity.prefs.contains("pic_100") || MainActivity.prefs.contains("thm_100"));
        // Selection falls back to built-in photo 0, whose path is written "#0".
        assertEquals(0, MainActivity.prefs.getInt("SELECTED_PHOTO", -1));
        assertEquals("#0", a.currentPath);
        // The emptied cell redraws with the placeholder.
        assertEquals(2131165301, resId(cell(grid, 3).leftImage.getDrawable()));
        StartTest.settle(a);

        // Picking a built-in photo loads it: page 3, cell 0 is #18.
        ((View) grid.cells.get(0)).performClick();
        // Built-in photos are stored by number, with currentPath as "#" plus that number. Page 3
        // starts at (3-1)*9 = 18, which is why its first cell is #18.
        assertEquals(18, MainActivity.prefs.getInt("SELECTED_PHOTO", 0));
        assertEquals("#18", a.currentPath);
        // Lets the new round finish building before the test ends.
        StartTest.settle(a);
    }
}
