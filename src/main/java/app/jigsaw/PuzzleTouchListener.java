/*
 * Dispatches touches to one of four behaviours chosen by the branch value set at construction:
 * passing the event on through an AdHolder's adView, playing the jigsaw on MainActivity, feeding a
 * GestureDetector, or timing a popup dismissal. The game branch carries the logic. On press it
 * hit-tests piece views against their shape masks, selects the topmost hit and stores drag limits
 * and offsets on the activity. On move it clamps and shifts the selected piece and the rest of its
 * group. On release it snaps adjacent pieces whose relative offset is close to the solved offset,
 * merges their groups, shows a merge preview and checks for a win. Everything shared across the
 * three events lives on the activity, so press must run before move and release do anything.
 */
package app.jigsaw;

import app.jigsaw2.AnimationHandler;
import app.jigsaw2.DelayedTask;
import app.jigsaw2.AdActivity;
import app.jigsaw2.NoOpClickListener;
import app.jigsaw2.PieceBoard;
import app.jigsaw2.PieceView;
import app.jigsaw2.PuzzlePiece;
import app.jigsaw2.UiRunnable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.b5;
import com.meldatia.game.hindujigsaw.GameView;
import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.R;

import java.util.ArrayList;

import popup.PopupHolder;

public final class PuzzleTouchListener implements View.OnTouchListener {
    /**
     * Chooses the onTouch case; any value other than 0, 1 or 2 falls to the popup case.
     */
    public final int branch;
    /**
     * Cast to a different type in each branch (AdHolder, MainActivity, GestureDetector or
     * PopupHolder), so a mismatch with branch throws ClassCastException.
     */
    public final Object host;

    public PuzzleTouchListener(Object host, int branch) {
        this.branch = branch;
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.branch) {
            case 0:
                b5 adView = ((AdHolder) this.host).adView;
                if (adView != null) {
                    adView.b.a(event);
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs after the ad view has seen it.
                return false;
            case 1:
                MainActivity activity = (MainActivity) this.host;
                // While no game is running, any touch starts one and is consumed without
                // hit-testing.
                if (!activity.playing) {
                    activity.startGame();
                    return true;
                } else {
                    // Raw screen coordinates drive the drag offsets, while getX/getY, relative to
                    // the touched view, are used only for hit-testing on press.
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int touchX, touchY;
                    switch (event.getAction() & 255) { // MotionEvent.ACTION_MASK is 255 (0xff)
                        case 0: { // MotionEvent.ACTION_DOWN
                            touchX = (int) event.getX();
                            touchY = (int) event.getY();
                            GameView gameView = activity.gameView;
                            int cellWidth = activity.cellWidth;
                            int cellHeight = activity.cellHeight;
                            int newSelectedIndex = -1;
                            ArrayList arrayList = new ArrayList();
                            // A piece's rectangle is its own margins plus the board's margins, and
                            // the strict comparisons leave touches exactly on an edge outside the
                            // piece.
                            for (int i = 0; i < gameView.pieceViews.size(); ++i) {
                                PieceView pv = (PieceView) gameView.pieceViews.get(i);
                                RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams) gameView.getLayoutParams();
                                RelativeLayout.LayoutParams pieceViewParams = pv.layoutParams;
                                int pl = pieceViewParams.leftMargin + boardParams.leftMargin;
                                int pt = pieceViewParams.topMargin + boardParams.topMargin;
                                int pr = pl + pieceViewParams.width;
                                int pb = pt + pieceViewParams.height;
                                if (touchX > pl && touchX < pr && touchY > pt && touchY < pb) {
                                    PuzzlePiece piece = pv.piece;
                                    // Cell of the shape mask under the touch, e.g. 130 px right of
                                    // pl with cellWidth 50 gives col 2 and 70 px below pt with
                                    // cellHeight 50 gives row 1, so lines[1].charAt(2) decides.
                                    int row = (touchY - pt) / cellHeight;
                                    int col = (touchX - pl) / cellWidth;
                                    // Each SHAPES entry is comma-separated rows of characters
                                    // where '0' is an empty cell, so a touch in a piece's empty
                                    // corner passes to the piece beneath.
                                    String shapeString = PuzzlePiece.SHAPES[piece.shape];
                                    String[] lines = shapeString.split(",");
                                    boolean isPixelOccupied = true;
                                    try {
                                        char cellValue = lines[row].charAt(col);
                                        if (cellValue == '0') {
                                            isPixelOccupied = false; // Pixel is empty, don't add to clickable list
                                        }
                                    } catch (Exception e) {
                                        // Coordinates are out of bounds, assume the piece is solid
                                    }
                                    if (isPixelOccupied) {
                                        arrayList.add(i);
                                    }
                                }
                            }
                            // The hit with the largest z position wins; >= lets a later index win
                            // ties, and because maxPosition starts at 0 a piece with a negative
                            // position is never selected.
                            int maxPosition = 0;
                            for (int k = 0; k < arrayList.size(); ++k) {
                                int pieceIndex = ((Integer)arrayList.get(k)).intValue();
                                int zPosition = ((PieceView) gameView.pieceViews.get(pieceIndex)).position;
                                if (zPosition >= maxPosition) {
                                    newSelectedIndex = pieceIndex;
                                    maxPosition = zPosition;
                                }
                            }
                            // With no hit the selection is cleared, so later move events change
                            // nothing and the release only consumes the event.
                            if (newSelectedIndex == -1) {
                                activity.selectedIndex = -1;
                            } else {
                                activity.selectedIndex = newSelectedIndex;
                                // minLeft/minTop are how far this piece sits from its group's
                                // left/top edge, so the group's edge stops at 0; maxLeft/maxTop
                                // take off the rest of the group's width/height. Example: group 3
                                // columns wide, cellWidth 40, piece 40 px right of the group's
                                // left edge, view width 400 gives minLeft 40 and maxLeft 400 −
                                // (120 − 40) = 320.
                                int minDragLeft = ((PuzzlePiece) activity.board.pieces.get(newSelectedIndex)).left - activity.board.getGroupLeft(newSelectedIndex);
                                int minDragTop = ((PuzzlePiece) activity.board.pieces.get(activity.selectedIndex)).top - activity.board.getGroupTop(activity.selectedIndex);
                                int[] groupSize = activity.board.getGroupSize(activity.selectedIndex);
                                activity.minLeft = minDragLeft;
                                activity.minTop = minDragTop;
                                activity.maxLeft = activity.gameView.getWidth() - (groupSize[1] * activity.cellWidth - minDragLeft);
                                activity.maxTop = activity.gameView.getHeight() - (groupSize[0] * activity.cellHeight - minDragTop);
                                RelativeLayout.LayoutParams selectedParams = ((PieceView) activity.gameView.pieceViews.get(activity.selectedIndex)).layoutParams;
                                // Distance from the finger to the piece's margin, so a move can
                                // place the piece at rawX − dragOffsetX without jumping under the
                                // finger.
                                activity.dragOffsetX = rawX - selectedParams.leftMargin;
                                activity.dragOffsetY = rawY - selectedParams.topMargin;
                                int selectedIdx = activity.selectedIndex;
                                int groupId = activity.board.getPiece(selectedIdx).groupId;
                                // Group id -1 marks a loose piece, which is raised one above the
                                // current maximum z order; a grouped piece is brought forward
                                // through its group id instead.
                                if (groupId == -1) {
                                    GameView gv = activity.gameView;
                                    int maxZ = gv.getMaxZOrder();
                                    gv.getPieceView(selectedIdx).position = maxZ + 1;
                                } else {
                                    activity.gameView.bringPieceToFront(groupId);
                                }
                                activity.gameView.invalidate();
                            }
                            return true;
                        }
                        case 1: { // MotionEvent.ACTION_UP
                            // Kept before selectedIndex is reset, because the group lookup and the
                            // merge preview below need the released piece.
                            final int movedPiecePos = activity.selectedIndex;
                            if (movedPiecePos != -1) {
                                activity.selectedIndex = -1;
                                // Group count before snapping; vibration, preview and the win
                                // check run only if the count falls after snapping.
                                int numGroups = activity.board.countGroups();
                                PieceBoard board = activity.board;
                                int threshold = activity.snapThresholdX;
                                int threshold2 = activity.snapThresholdY;
                                int i = 0;
                                // Every ordered pair of pieces is tested, n·(n−1) pairs each
                                // restamping the grid, so the cost grows with the square of the
                                // piece count.
                                while(i < board.pieces.size()) {
                                    PuzzlePiece piece1 = (PuzzlePiece)board.pieces.get(i);
                                    for(int j = 0; j < board.pieces.size(); ++j) {
                                        if (i != j) {
                                            PuzzlePiece piece2 = (PuzzlePiece)board.pieces.get(j);
                                            // The shared grid is cleared for each pair, then the
                                            // first piece is stamped with value 0 and the second
                                            // with 1, so only this pair's cells are scanned.
                                            board.clearGrid();
                                            PieceBoard.placePiece(piece1.row, piece1.col, piece1.shape, 0, true, board.grid);
                                            PieceBoard.placePiece(piece2.row, piece2.col, piece2.shape, 1, true, board.grid);
                                            int k = 0;

                                            // Look for a cell of the first piece that borders the second piece
                                            scan:
                                            while(k < board.rows) {
                                                for(int c = 0; c < board.cols; ++c) {
                                                    int[] gridRow = board.grid[k];
                                                    // Adjacency is four-way only, so pieces touching
                                                    // only diagonally never snap; the bounds checks keep
                                                    // k±1 and c±1 inside the grid.
                                                    if (gridRow[c] == 0 && (k > 0 && board.grid[k - 1][c] == 1
                                                            || k < board.rows - 1 && board.grid[k + 1][c] == 1
                                                            || c > 0 && gridRow[c - 1] == 1
                                                            || c < board.cols - 1 && gridRow[c + 1] == 1)) {
                                                        // Snap when the current offset between the two
                                                        // pieces is within the thresholds of their offset in
                                                        // the solved layout. Example: target dx 100, current
                                                        // dx 93, threshold 10 gives |100 − 93| = 7 ≤ 10, so
                                                        // piece2.left becomes exactly piece1.left + 100.
                                                        int dx = piece2.left - piece1.left;
                                                        int dy = piece2.top - piece1.top;
                                                        int targetDx = piece2.targetLeft - piece1.targetLeft;
                                                        int targetDy = piece2.targetTop - piece1.targetTop;
                                                        if (Math.abs(targetDx - dx) <= threshold && Math.abs(targetDy - dy) <= threshold2) {
                                                            piece2.left = piece1.left + targetDx;
                                                            piece2.top = piece1.top + targetDy;
                                                            int group1 = piece1.groupId;
                                                            // Two loose pieces get a new id taken from
                                                            // board.steps, which is then incremented so the id
                                                            // is not reused; a loose piece joins the other's
                                                            // group; two different groups merge by relabelling
                                                            // every member of piece2's group to piece1's id.
                                                            if (group1 == -1 && piece2.groupId == -1) {
                                                                int newGroup = board.steps;
                                                                piece1.groupId = newGroup;
                                                                piece2.groupId = newGroup;
                                                                ++board.steps;
                                                            } else if (group1 == -1) {
                                                                piece1.groupId = piece2.groupId;
                                                            } else if (piece2.groupId == -1) {
                                                                piece2.groupId = group1;
                                                            } else {
                                                                int group2 = piece2.groupId;
                                                                if (group2 != group1) {
                                                                    for(int other = 0; other < board.pieces.size(); ++other) {
                                                                        if (((PuzzlePiece)board.pieces.get(other)).groupId == group2) {
                                                                            ((PuzzlePiece)board.pieces.get(other)).groupId = group1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Only the first adjacent cell found is used:
                                                        // whether or not the pair snapped, scanning for this
                                                        // pair stops here.
                                                        break scan;
                                                    }
                                                }
                                                ++k;
                                            }
                                        }
                                    }
                                    ++i;
                                }
                                activity.normalizeGroups();
                                if (activity.board.countGroups() < numGroups) {
                                    // A 100 ms pulse, skipped when the activity holds no vibrator.
                                    Vibrator vibrator = activity.vibrator;
                                    if (vibrator != null) {
                                        vibrator.vibrate(100);
                                    }
                                    final int gIndex = activity.board.getPiece(movedPiecePos).groupId;
                                    ArrayList piecesInGroup = activity.board.getGroupIndices(gIndex);

                                    PieceBoard b = activity.board;
                                    // Group bounding box in grid cells; 1000 and 0 are starting
                                    // values that the first member replaces, and maxRow/maxCol are
                                    // exclusive, e.g. a member at row 2 with a 3-row shape gives
                                    // maxRow 5.
                                    int minRow = 1000;
                                    int minCol = 1000;
                                    int maxRow = 0;
                                    int maxCol = 0;

                                    for (int p = 0; p < b.pieces.size(); p++) {
                                        PuzzlePiece piece = (PuzzlePiece) b.pieces.get(p);
                                        if (piece.groupId == gIndex) {
                                            if (piece.row < minRow) minRow = piece.row;
                                            if (piece.col < minCol) minCol = piece.col;
                                            // A shape's height is its number of comma-separated
                                            // rows and its width is the length of the first row.
                                            int shapeRows = PuzzlePiece.SHAPES[piece.shape].split(",").length;
                                            int shapeCols = PuzzlePiece.SHAPES[piece.shape].split(",")[0].length();
                                            if (piece.row + shapeRows > maxRow) maxRow = piece.row + shapeRows;
                                            if (piece.col + shapeCols > maxCol) maxCol = piece.col + shapeCols;
                                        }
                                    }
                                    int numRowsForBitmap = maxRow - minRow;
                                    int numColsForBitmap = maxCol - minCol;

                                    // Sized to the group's cell extent, e.g. 3 columns × 40 px by
                                    // 2 rows × 50 px gives a 120 × 100 bitmap.
                                    Bitmap previewBitmap = Bitmap.createBitmap(
                                            numColsForBitmap * activity.cellWidth,
                                            numRowsForBitmap * activity.cellHeight,
                                            Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(previewBitmap);
                                    Paint paint = new Paint();
                                    paint.setAntiAlias(true);

                                    for (int p = 0; p < piecesInGroup.size(); p++) {
                                        int pieceIndex = (Integer) piecesInGroup.get(p);
                                        activity.board.getPiece(pieceIndex);
                                        PieceView pv = activity.gameView.getPieceView(pieceIndex);
                                        PieceBoard b1 = activity.board;
                                        // Each member's image is drawn at its cell offset from the
                                        // group's minimum row and column, reassembling the group
                                        // as one picture.
                                        int rowOffset = ((PuzzlePiece) b1.pieces.get(pieceIndex)).row - b1.getGroupMinRow(pieceIndex);
                                        PieceBoard b2 = activity.board;
                                        int colOffset = ((PuzzlePiece) b2.pieces.get(pieceIndex)).col - b2.getGroupMinCol(pieceIndex);
                                        int left = colOffset * activity.cellWidth;
                                        int top = rowOffset * activity.cellHeight;
                                        canvas.drawBitmap(pv.image, left, top, paint);
                                    }
                                    int groupLeft = activity.board.getGroupLeft(movedPiecePos);
                                    int groupTop = activity.board.getGroupTop(movedPiecePos);
                                    // Any preview animation still running from an earlier merge is
                                    // cancelled before the new bitmap is shown.
                                    MainActivity.previewImage.clearAnimation();
                                    MainActivity.previewImage.setImageBitmap(previewBitmap);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainActivity.previewImage.getLayoutParams();
                                    // The preview is positioned at the group's left/top so it lies
                                    // over the merged pieces while the zoom animation plays.
                                    layoutParams.leftMargin = groupLeft;
                                    layoutParams.topMargin = groupTop;
                                    MainActivity.previewImage.setLayoutParams(layoutParams);
                                    Animation anim = AnimationUtils.loadAnimation(activity.context, R.anim.puzzle_piece_zoom_in);
                                    anim.setAnimationListener(new AnimationHandler(movedPiecePos, 1, activity));
                                    MainActivity.previewImage.setVisibility(View.VISIBLE);
                                    MainActivity.previewImage.startAnimation(anim);
                                    // Solved means every piece is displaced from its target by the
                                    // same amount as piece 0. Example: piece 0 at 10,20 with
                                    // target 60,80 gives 50,60; the first piece whose target
                                    // differs from its position plus 50,60 returns early, leaving
                                    // play running.
                                    PuzzlePiece zeroth = activity.board.getPiece(0);
                                    int offsetX = zeroth.targetLeft - zeroth.left;
                                    int offsetY = zeroth.targetTop - zeroth.top;
                                    for (int solvedCount = 1; solvedCount < activity.board.pieces.size(); ++solvedCount) {
                                        PuzzlePiece piece = activity.board.getPiece(solvedCount);
                                        if (piece.targetLeft != piece.left + offsetX || piece.targetTop != piece.top + offsetY) {
                                            return true;
                                        }
                                    }
                                    // Solved: stop play, clear the preview and the saved game, and
                                    // show the win overlay; setting a click listener on it makes
                                    // it consume taps meant for the views below.
                                    activity.playing = false;
                                    activity.refreshUi();
                                    activity.previewImage.clearAnimation();
                                    activity.previewImage.setImageBitmap(null);
                                    activity.previewImage.setVisibility(View.GONE);
                                    MainActivity.putString("SAVED", "");
                                    activity.winOverlay.setOnClickListener(new NoOpClickListener());
                                    activity.winOverlay.setVisibility(View.VISIBLE);
                                    // The win count is persisted; unless the level menu has been
                                    // used, the second win raises 4 columns to 6 and the fourth
                                    // win raises 6 to 8.
                                    int winCount = MainActivity.prefs.getInt("WIN_COUNT", 0) + 1;
                                    MainActivity.putInt("WIN_COUNT", winCount);
                                    if (!MainActivity.prefs.getBoolean("USED_LEVEL_MENU", false)) {
                                        if (winCount == 2) {
                                            if (activity.cols == 4) {
                                                activity.cols = 6;
                                            }
                                        } else if (winCount == 4 && activity.cols == 6) {
                                            activity.cols = 8;
                                        }
                                    }
                                    // The finished picture is rendered once here and passed to
                                    // whichever delayed task is posted below.
                                    Bitmap targetImage = new PuzzlePiece(1000, 3, 0, 0).render(MainActivity.photoBitmap, 2, 2, MainActivity.frameBitmap);
                                    // Theme 0 hides the menu grid and zoom widgets and posts a
                                    // UiRunnable one second later; any other theme posts a
                                    // DelayedTask one second later carrying the celebrate
                                    // animation, whose listener receives the win count.
                                    if (MainActivity.prefs.getInt("THEME", 0) == 0) {
                                        View overlayView = activity.menuGrid;
                                        try {
                                            overlayView.setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            // The overlay may be missing
                                        }
                                        AdActivity.hide(activity.zoomButton);
                                        AdActivity.hide(activity.zoomControls);
                                        new Handler().postDelayed(new UiRunnable(this, targetImage, 5, false), 1000L);
                                        return true;
                                    }
                                    Animation animRotate = AnimationUtils.loadAnimation(activity.context, R.anim.celebrate);
                                    animRotate.setAnimationListener(new AnimationHandler(winCount, 0, this));
                                    new Handler().postDelayed(new DelayedTask(this, targetImage, animRotate, 1, false), 1000L);
                                    return true;
                                }
                                // A release that merges nothing still consumes the event.
                                return true;
                            }
                            // With no selection the break leads to the shared return true below.
                            break;
                        }
                        case 2: { // MotionEvent.ACTION_MOVE
                            // New margins follow the finger minus the press-time offset and are
                            // clamped to the limits set on press, e.g. rawX 500 with dragOffsetX
                            // 30 and maxLeft 320 gives 470, clamped to 320.
                            if (activity.selectedIndex != -1) {
                                RelativeLayout.LayoutParams groupParams = activity.gameView.getPieceView(activity.selectedIndex).layoutParams;
                                int newLeftMargin = rawX - activity.dragOffsetX;
                                int newTopMargin = rawY - activity.dragOffsetY;
                                if (newLeftMargin < activity.minLeft) newLeftMargin = activity.minLeft;
                                if (newLeftMargin > activity.maxLeft) newLeftMargin = activity.maxLeft;
                                if (newTopMargin < activity.minTop) newTopMargin = activity.minTop;
                                if (newTopMargin > activity.maxTop) newTopMargin = activity.maxTop;
                                // The delta is taken after clamping and before the margins are
                                // overwritten, so the other group members move exactly as far as
                                // the selected piece did.
                                int deltaX = newLeftMargin - groupParams.leftMargin;
                                int deltaY = newTopMargin - groupParams.topMargin;
                                groupParams.leftMargin = newLeftMargin;
                                groupParams.topMargin = newTopMargin;
                                activity.gameView.getPieceView(activity.selectedIndex).layoutParams = groupParams;
                                PuzzlePiece selectedPiece = activity.board.getPiece(activity.selectedIndex);
                                selectedPiece.left = newLeftMargin;
                                selectedPiece.top = newTopMargin;
                                PieceBoard board2 = activity.board;
                                int selectedPos2 = activity.selectedIndex;
                                int groupId = ((PuzzlePiece) board2.pieces.get(selectedPos2)).groupId;
                                if (groupId != -1) {
                                    // The other group members are collected first, then shifted in
                                    // the model; layoutPieces applies all positions.
                                    ArrayList otherPieces = new ArrayList();
                                    // Group members are found by scanning every piece for the same
                                    // group id, leaving out the selected piece, which has already
                                    // been moved.
                                    for (int m = 0; m < board2.pieces.size(); ++m) {
                                        if (m != selectedPos2 && ((PuzzlePiece) board2.pieces.get(m)).groupId == groupId) {
                                            otherPieces.add(board2.pieces.get(m));
                                        }
                                    }
                                    for (int m = 0; m < otherPieces.size(); ++m) {
                                        PuzzlePiece piece = (PuzzlePiece) otherPieces.get(m);
                                        piece.left += deltaX;
                                        piece.top += deltaY;
                                    }
                                }
                                activity.layoutPieces();
                            }
                            break;
                        }
                    }
                    return true;
                }
            case 2:
                // The detector's return value decides whether the event is consumed.
                return ((GestureDetector) this.host).onTouchEvent(event);
            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                PopupHolder popupHolder = (PopupHolder) this.host;
                // A press inside the popup's bounds schedules the dismiss runnable 250 ms later
                // and any release removes it, so it runs only while the finger stays down that
                // long; this branch never consumes an event.
                if (action == MotionEvent.ACTION_DOWN) {
                    if (popupHolder.popup != null && popupHolder.popup.isShowing()) {
                        if (x >= 0 && x < popupHolder.popup.getWidth() && y >= 0 && y < popupHolder.popup.getHeight()) {
                            popupHolder.handler.postDelayed(popupHolder.dismissRunnable, 250L);
                            return false;
                        }
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    popupHolder.handler.removeCallbacks(popupHolder.dismissRunnable);
                }
                return false;
        }
    }
}
