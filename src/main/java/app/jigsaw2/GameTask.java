/*
 * Runs one of three background jobs on an AsyncTask, chosen by mode, with target cast to
 * MainActivity for modes 0 and 1 and to AdHolder for any other mode. Mode 0 fits the current
 * pieces onto a cell grid that covers the play area. Joined groups that fit at their current cells
 * stay there, the rest take the first free spots, and whatever still has no spot is scattered at
 * random. Mode 1 solves a fresh PieceBoard and turns its grid into PuzzlePiece objects. For modes
 * 0 and 1, onPreExecute shows a cancellable loading dialog, onPostExecute dismisses it and hands
 * control back to the activity, and onCancelled falls back to the saved game or a default photo.
 * The ad mode waits briefly for ad data, builds a query string and loads the resulting URL into
 * the holder's WebView.
 */
package app.jigsaw2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.internal.ads.b5;
import com.google.android.gms.internal.ads.c5;
import com.google.android.gms.internal.ads.h8;
import com.meldatia.game.hindujigsaw.MainActivity;

import app.dialogs.DialogCancelListener;
import app.jigsaw.AdHolder;
import adutil.ErrorLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Background work: mode 0 lays out the pieces on the play area, mode 1 builds a new board,
 * any other mode builds the ad page URL.
 */
public final class GameTask extends AsyncTask {
    /**
     * Every callback switches on mode; the MainActivity or AdHolder casts fail with a
     * ClassCastException if target does not match the mode.
     */
    public final int mode;
    public final Object target;

    /**
     * Runs on a background thread, but mode 0 reads view sizes and writes piece fields on the
     * activity; params are ignored.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                int width = activity.gameView.getWidth();
                int height = activity.gameView.getHeight();
                // Example: width 640 gives a margin of 20 and a play area 600 pixels wide, with
                // the margin left on both sides.
                int margin = width / 32;
                int areaWidth = width - margin * 2;
                int areaHeight = height - margin * 2;
                ArrayList<Integer> pending = new ArrayList<>();
                for (int index = 0; index < activity.board.pieces.size(); index++) {
                    pending.add(activity.board.getPiece(index).id);
                }
                // Shuffling the ids changes which group is tried first on each layout.
                Collections.shuffle(pending);
                // Integer division drops partial cells: an areaHeight of 590 with a cellHeight of
                // 100 gives 5 rows.
                int rows = areaHeight / activity.cellHeight;
                int cols = areaWidth / activity.cellWidth;
                // In grid, -1 is a free cell and a value of 0 or more is the id of the piece
                // covering it; -2 is later treated as a reserved cell.
                int[][] grid = new int[rows][cols];
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        grid[row][col] = -1;
                    }
                }
                // deferred holds ids put off to the second pass; onlyFailedGroups stays true until
                // a single piece is deferred or a group is placed.
                ArrayList<Integer> deferred = new ArrayList<>();
                boolean onlyFailedGroups = true;
                // The loops poll isTaskCancelled and return null as soon as it is true, and every
                // such check comes before any piece's left or top is written.
                while (!MainActivity.isTaskCancelled()) {
                    // First keep joined groups where they currently are, if that spot is free
                    Integer pieceId = pending.get(0);
                    int groupId = activity.board.getPiece(pieceId).groupId;
                    if (groupId != -1) {
                        ArrayList<Integer> group = activity.board.getGroupIndices(groupId);
                        // Example: a getGroupLeft of 250 with a cellWidth of 100 gives
                        // Math.round(2.5) = 3, because halves round up.
                        int anchorCol = (int) Math.round(activity.board.getGroupLeft(pieceId) * 1.0 / activity.cellWidth);
                        int anchorRow = (int) Math.round(activity.board.getGroupTop(pieceId) * 1.0 / activity.cellHeight);
                        // Each member goes at the anchor plus its offset from getGroupMinRow and
                        // getGroupMinCol, so the group keeps its shape.
                        int groupRow = activity.board.getGroupMinRow(pieceId);
                        int groupCol = activity.board.getGroupMinCol(pieceId);
                        // Every member is checked before any is placed, so a group goes onto the
                        // grid whole or not at all.
                        boolean fits = true;
                        for (Integer memberId : group) {
                            if (MainActivity.isTaskCancelled()) {
                                return null;
                            }
                            PuzzlePiece member = activity.board.getPiece(memberId);
                            if (!PieceBoard.canPlace(anchorRow - groupRow + member.row, anchorCol - groupCol + member.col, member.shape, grid)) {
                                fits = false;
                                break;
                            }
                        }
                        if (fits) {
                            for (Integer memberId : group) {
                                if (MainActivity.isTaskCancelled()) {
                                    return null;
                                }
                                PuzzlePiece member = activity.board.getPiece(memberId);
                                PieceBoard.placePiece(anchorRow - groupRow + member.row, member.col + (anchorCol - groupCol), member.shape, member.id, true, grid);
                            }
                            // removeAll also drops members that sit later in the shuffled list, so
                            // no member is handled a second time.
                            pending.removeAll(group);
                            onlyFailedGroups = false;
                        } else {
                            deferred.addAll(group);
                            pending.removeAll(group);
                        }
                    } else {
                        // Single pieces always wait for the second pass; only groups try to keep
                        // their current spot.
                        pending.remove(0);
                        deferred.add(pieceId);
                        onlyFailedGroups = false;
                    }
                    // The second pass starts once pending is empty, or right after the first item
                    // if that item was a group that did not fit, because onlyFailedGroups is still
                    // true at that point.
                    if (!pending.isEmpty() && !onlyFailedGroups) {
                        continue;
                    }
                    // Then put the remaining pieces into the first free grid spot
                    pending.addAll(deferred);
                    // gapsCleared makes sure the reserved cells are dropped at most once.
                    boolean gapsCleared = false;
                    while (!MainActivity.isTaskCancelled()) {
                        if (!pending.isEmpty()) {
                            int nextId = pending.get(0);
                            PuzzlePiece nextPiece = activity.board.getPiece(nextId);
                            int nextGroupId = nextPiece.groupId;
                            boolean placed = false;
                            search:
                            for (int row = 0; row < rows; row++) {
                                for (int col = 0; col < cols; col++) {
                                    if (MainActivity.isTaskCancelled()) {
                                        return null;
                                    }
                                    // For a group, (row, col) takes its minimum row and column,
                                    // and each member keeps its offset from them, as in the first
                                    // pass.
                                    if (nextGroupId != -1) {
                                        ArrayList<Integer> group = activity.board.getGroupIndices(nextGroupId);
                                        int groupRow = activity.board.getGroupMinRow(nextId);
                                        int groupCol = activity.board.getGroupMinCol(nextId);
                                        boolean fits = true;
                                        for (Integer memberId : group) {
                                            if (MainActivity.isTaskCancelled()) {
                                                return null;
                                            }
                                            PuzzlePiece member = activity.board.getPiece(memberId);
                                            if (!PieceBoard.canPlace(row - groupRow + member.row, col - groupCol + member.col, member.shape, grid)) {
                                                fits = false;
                                                break;
                                            }
                                        }
                                        if (fits) {
                                            for (Integer memberId : group) {
                                                PuzzlePiece member = activity.board.getPiece(memberId);
                                                PieceBoard.placePiece(row - groupRow + member.row, col - groupCol + member.col, member.shape, member.id, true, grid);
                                            }
                                            pending.removeAll(group);
                                            placed = true;
                                            break search;
                                        }
                                    } else if (PieceBoard.canPlace(row, col, nextPiece.shape, grid)) {
                                        PieceBoard.placePiece(row, col, nextPiece.shape, nextPiece.id, true, grid);
                                        // Index 0 is removed because nextPiece was taken from
                                        // there.
                                        pending.remove(0);
                                        placed = true;
                                        break search;
                                    }
                                }
                            }
                            // Until gapsCleared is set, after each attempt every neighbour of an
                            // occupied cell, diagonals included, goes to markCell; at the grid
                            // edges those coordinates fall outside the array.
                            if (!gapsCleared) {
                                // Keep a free border around every occupied cell
                                for (int row = 0; row < grid.length; row++) {
                                    for (int col = 0; col < grid[row].length; col++) {
                                        if (grid[row][col] >= 0) {
                                            MainActivity.markCell(grid, row - 1, col - 1);
                                            MainActivity.markCell(grid, row - 1, col);
                                            MainActivity.markCell(grid, row - 1, col + 1);
                                            MainActivity.markCell(grid, row, col - 1);
                                            MainActivity.markCell(grid, row, col + 1);
                                            MainActivity.markCell(grid, row + 1, col - 1);
                                            MainActivity.markCell(grid, row + 1, col);
                                            MainActivity.markCell(grid, row + 1, col + 1);
                                        }
                                    }
                                }
                            }
                            // After the first failed attempt, any -2 cell becomes free again and
                            // gapsCleared is set, so borders are not marked after that.
                            if (!pending.isEmpty() && !placed && !gapsCleared) {
                                for (int row = 0; row < grid.length; row++) {
                                    for (int col = 0; col < grid[row].length; col++) {
                                        if (grid[row][col] == -2) {
                                            grid[row][col] = -1;
                                        }
                                    }
                                }
                                gapsCleared = true;
                            }
                            // The pass repeats only after a successful placement with ids still
                            // pending; otherwise, including after a failed attempt, the grid is
                            // converted to positions and the rest is scattered.
                            if (!pending.isEmpty() && placed) {
                                continue;
                            }
                        }
                        // Pieces on the grid get their pixel position from their cell
                        ArrayList<Integer> positioned = new ArrayList<>();
                        // Seeding -1 and -2 keeps free and reserved cells from being looked up as
                        // piece ids; each real id is positioned once, at its first cell in
                        // row-major order.
                        positioned.add(Integer.valueOf(-1));
                        positioned.add(Integer.valueOf(-2));
                        for (int row = 0; row < rows; row++) {
                            for (int col = 0; col < cols; col++) {
                                int cell = grid[row][col];
                                if (!positioned.contains(cell)) {
                                    PuzzlePiece piece = activity.board.getPiece(cell);
                                    // Example: col 3 with a SHAPE_SHIFTS value of 1, a cellWidth
                                    // of 100 and a margin of 20 gives a left of 220; subtracting
                                    // the shift reverses the one applied when mode 1 built the
                                    // piece.
                                    piece.left = (col - PuzzlePiece.SHAPE_SHIFTS[piece.shape]) * activity.cellWidth + margin;
                                    piece.top = activity.cellHeight * row + margin;
                                    positioned.add(Integer.valueOf(cell));
                                }
                            }
                        }
                        pending.size();
                        // Pieces that found no spot are scattered at random
                        while (!pending.isEmpty()) {
                            int leftoverId = pending.get(0);
                            PuzzlePiece leftover = activity.board.getPiece(leftoverId);
                            // groupSize[0] is used as a row count and groupSize[1] as a column
                            // count.
                            int[] groupSize = activity.board.getGroupSize(leftoverId);
                            int spanWidth = groupSize[1] * activity.cellWidth;
                            int spanHeight = groupSize[0] * activity.cellHeight;
                            // The >= tests keep the nextInt bound positive. Example: an areaWidth
                            // of 600 with a spanWidth of 200 gives x from 0 to 399, while a span
                            // as wide as the area pins x to 0.
                            int x = spanWidth >= areaWidth ? 0 : activity.random.nextInt(areaWidth - spanWidth);
                            int y;
                            if (spanHeight >= areaHeight) {
                                y = 0;
                            } else {
                                y = activity.random.nextInt(areaHeight - spanHeight);
                            }
                            if (leftover.groupId == -1) {
                                leftover.left = x + margin;
                                leftover.top = y + margin;
                                pending.remove(0);
                            } else {
                                // All pending members of the group move by the same offset, so the
                                // group keeps its shape. The backward loop lets remove(index) skip
                                // nothing, and it also removes leftoverId itself.
                                int offsetX = x - activity.board.getGroupLeft(leftoverId);
                                int offsetY = y - activity.board.getGroupTop(leftoverId);
                                for (int index = pending.size() - 1; index >= 0; index--) {
                                    int memberId = pending.get(index);
                                    PuzzlePiece member = activity.board.getPiece(memberId);
                                    if (member.groupId == leftover.groupId) {
                                        member.left = member.left + margin + offsetX;
                                        member.top = member.top + margin + offsetY;
                                        pending.remove(index);
                                    }
                                }
                            }
                        }
                        return null;
                    }
                    return null;
                }
                return null;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                // When forceReload is true the current board is kept and nothing runs here, yet
                // onPostExecute still rebuilds the board and starts the game.
                if (!mainActivity.forceReload) {
                    PieceBoard board = new PieceBoard(mainActivity.rows, mainActivity.cols);
                    mainActivity.board = board;
                    board.solve();
                    ArrayList pieces = board.pieces;
                    pieces.clear();
                    // The scan reads board.grid after solve, treating -1 as no piece and any other
                    // value as a shape index.
                    for (int row = 0; row < board.rows; row++) {
                        for (int col = 0; col < board.cols; col++) {
                            int shape = board.grid[row][col];
                            if (shape != -1) {
                                // Each id is pieces.size(), so ids match positions in pieces;
                                // removePiece is called with the same cell and shape before the
                                // scan moves on.
                                pieces.add(new PuzzlePiece(pieces.size(), shape, row, col - PuzzlePiece.SHAPE_SHIFTS[shape]));
                                board.removePiece(row, col, shape);
                            }
                        }
                    }
                }
                return null;
            }
            default: {
                AdHolder adHolder = (AdHolder) this.target;
                try {
                    // Waits at most 1000 ms; on interruption, failure or timeout the error is
                    // logged and the URL is built with adInfo unchanged.
                    adHolder.adInfo = (b5) adHolder.adInfoFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    ErrorLogger.logError("", e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError("", e);
                } catch (TimeoutException e) {
                    ErrorLogger.logError("", e);
                }
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) h8.d.t());
                builder.appendQueryParameter("query", (String) adHolder.requestParams.query);
                builder.appendQueryParameter("pubId", (String) adHolder.requestParams.pubId);
                builder.appendQueryParameter("mappver", (String) adHolder.requestParams.appVersion);
                // A TreeMap key set iterates in sorted order, so the extra parameters follow the
                // three fixed ones alphabetically by key.
                TreeMap map = (TreeMap) adHolder.requestParams.extraParams;
                for (String key : (Set<String>) map.keySet()) {
                    builder.appendQueryParameter(key, (String) map.get(key));
                }
                Uri build = builder.build();
                b5 adInfo = adHolder.adInfo;
                // When adInfo is set, b5.d may replace the URI; if it throws c5, the error is
                // logged and the plain URI is kept.
                if (adInfo != null) {
                    try {
                        build = b5.d(build, adInfo.b.h(adHolder.context));
                    } catch (c5 e) {
                        ErrorLogger.logError("Unable to process ad data", e);
                    }
                }
                // Only the encoded query of the built URI is used, placed after '#' on
                // getBaseUrl(); its scheme and path are left out.
                return adHolder.getBaseUrl() + "#" + build.getEncodedQuery();
            }
        }
    }

    public GameTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Runs on the main thread after a cancel, in place of onPostExecute. Modes 0 and 1 reload the
     * game stored under "SAVED" and fall back to loadPhoto("#0", 4, null) when restoreState
     * returns false.
     */
    @Override
    public void onCancelled() {
        switch (this.mode) {
            // Mode 0 also shows gameView again, because onPreExecute hid it.
            case 0:
                ((MainActivity) this.target).loadingOverlay.setVisibility(View.GONE);
                ((MainActivity) this.target).gameView.setVisibility(View.VISIBLE);
                if (!((MainActivity) this.target).restoreState(MainActivity.prefs.getString("SAVED", ""))) {
                    ((MainActivity) this.target).loadPhoto("#0", 4, null);
                }
                super.onCancelled();
                return;
            case 1:
                ((MainActivity) this.target).loadingOverlay.setVisibility(View.GONE);
                if (!((MainActivity) this.target).restoreState(MainActivity.prefs.getString("SAVED", ""))) {
                    ((MainActivity) this.target).loadPhoto("#0", 4, null);
                }
                super.onCancelled();
                return;
            default:
                super.onCancelled();
                return;
        }
    }

    /**
     * Runs on the main thread; only the ad mode uses result, and isFinishing skips all UI work
     * once the activity is closing.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                if (!((MainActivity) this.target).isFinishing()) {
                    // Any exception from dismissing the dialog is swallowed, so the steps after it
                    // still run.
                    try {
                        MainActivity mainActivity = (MainActivity) this.target;
                        if (mainActivity.shuffleDialog != null && mainActivity.shuffleDialog.isShowing()) {
                            mainActivity.shuffleDialog.dismiss();
                            mainActivity.shuffleDialog = null;
                        }
                    } catch (Exception e) {
                    }
                    ((MainActivity) this.target).loadingOverlay.setVisibility(View.GONE);
                    ((MainActivity) this.target).gameView.setVisibility(View.VISIBLE);
                    ((MainActivity) this.target).layoutPieces();
                    ((MainActivity) this.target).gameView.bringPieceToFront(-1);
                    ((MainActivity) this.target).playing = true;
                    ((MainActivity) this.target).normalizeGroups();
                    super.onPostExecute(result);
                    return;
                }
                return;
            case 1:
                if (!((MainActivity) this.target).isFinishing()) {
                    try {
                        MainActivity mainActivity = (MainActivity) this.target;
                        if (mainActivity.loadingDialog != null && mainActivity.loadingDialog.isShowing()) {
                            mainActivity.loadingDialog.dismiss();
                            mainActivity.loadingDialog = null;
                        }
                    } catch (Exception e) {
                    }
                    ((MainActivity) this.target).loadingOverlay.setVisibility(View.GONE);
                    ((MainActivity) this.target).rebuildBoard(true);
                    ((MainActivity) this.target).startGame();
                    super.onPostExecute(result);
                    return;
                }
                return;
            default:
                String str = (String) result;
                AdHolder adHolder = (AdHolder) this.target;
                // A missing WebView or URL means nothing is loaded.
                if (adHolder.webView != null && str != null) {
                    adHolder.webView.loadUrl(str);
                    return;
                }
                return;
        }
    }

    /**
     * Runs on the main thread before doInBackground starts.
     */
    @Override
    public void onPreExecute() {
        switch (this.mode) {
            // The back key can cancel the dialog but a touch outside it cannot; its cancel
            // listener gets this task with code 2, and mode 1 uses code 3.
            case 0:
                ((MainActivity) this.target).loadingOverlay.setVisibility(View.VISIBLE);
                ((MainActivity) this.target).shuffleDialog = new LoadingDialog((Context) this.target);
                ((MainActivity) this.target).shuffleDialog.setIndeterminate(true);
                ((MainActivity) this.target).shuffleDialog.setCanceledOnTouchOutside(false);
                ((MainActivity) this.target).shuffleDialog.setCancelable(true);
                ((MainActivity) this.target).shuffleDialog.setOnCancelListener(new DialogCancelListener(this, 2));
                ((MainActivity) this.target).shuffleDialog.show();
                ((MainActivity) this.target).gameView.setVisibility(View.INVISIBLE);
                super.onPreExecute();
                return;
            case 1:
                ((MainActivity) this.target).loadingOverlay.setVisibility(View.VISIBLE);
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.loadingDialog = new LoadingDialog(mainActivity);
                ((MainActivity) this.target).loadingDialog.setIndeterminate(true);
                ((MainActivity) this.target).loadingDialog.setCancelable(true);
                ((MainActivity) this.target).loadingDialog.setCanceledOnTouchOutside(false);
                ((MainActivity) this.target).loadingDialog.setOnCancelListener(new DialogCancelListener(this, 3));
                ((MainActivity) this.target).loadingDialog.show();
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
