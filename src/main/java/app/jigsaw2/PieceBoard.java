/*
 * Generates and stores a rows-by-cols board tiled with PuzzlePiece shapes. grid holds -1 for a
 * free cell or the id of the shape covering it; solve fills it by scanning cells row-major and
 * trying shuffled shapes anchored at the top row's first filled cell, the anchoring that
 * canPlaceAt, placePiece and removePiece share. The group helpers read pieces, where groupId -1
 * means ungrouped, and toString with the string constructor save and restore rows, cols and pieces
 * but not grid. The scanning loops in solve stop once the current thread is interrupted.
 */
package app.jigsaw2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class PieceBoard {

    /**
     * Left at 0 unless the string constructor raises it to one above the largest restored groupId;
     * groups -1, 2 and 5 give 6.
     */
    public int steps;
    public final int rows, cols;
    public final ArrayList pieces = new ArrayList();
    /**
     * Null until clearGrid allocates it; cells are -1 when free or a shape id once placed.
     */
    public int[][] grid = null;
    /**
     * Shuffled candidates; ids 0, 3 and 7 are kept out and tried after them in pieceIdsB's fixed
     * order.
     */
    public final int[] pieceIdsA = {1, 2, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    public final int[] pieceIdsB = {3, 0, 7};
    public final int[] dCol = {0, 1, 0, -1};
    public final int[] dRow = {-1, 0, 1, 0};

    public PieceBoard(final int r, final int c) { this.rows = r; this.cols = c; }

    /**
     * isInterrupted reads the flag without clearing it.
     */
    public static boolean isRunning() {
        return !Thread.currentThread().isInterrupted();
    }

    public PuzzlePiece getPiece(final int index) { return (PuzzlePiece) this.pieces.get(index); }

    /**
     * Scans every piece, this one included, for the smallest col in its group; groupId -1 returns
     * the piece's own col. getGroupMinRow repeats this over row.
     */
    public int getGroupMinCol(final int index) {
        final ArrayList po = this.pieces;
        final PuzzlePiece piece = (PuzzlePiece) po.get(index);
        final int groupId = piece.groupId;
        int result = piece.col;
        if (groupId == -1) return result;
        for (int i = 0; i < po.size(); i += 1) {
            final PuzzlePiece other = (PuzzlePiece) po.get(i);
            if (other.groupId == groupId && other.col < result) result = other.col;
        }
        return result;
    }

    /**
     * Returns indices as boxed Integers; -1 yields every ungrouped piece, an unused id an empty
     * list.
     */
    public ArrayList getGroupIndices(final int groupId) {
        final ArrayList list = new ArrayList();
        final ArrayList po = this.pieces;
        for (int i = 0; i < po.size(); i += 1) {
            final PuzzlePiece piece = (PuzzlePiece) po.get(i);
            if (piece.groupId == groupId) list.add(i);
        }
        return list;
    }

    public int getGroupMinRow(final int index) {
        final ArrayList po = this.pieces;
        final PuzzlePiece piece = (PuzzlePiece) po.get(index);
        final int groupId = piece.groupId;
        int result = piece.row;
        if (groupId == -1) return result;
        for (int i = 0; i < po.size(); i += 1) {
            final PuzzlePiece other = (PuzzlePiece) po.get(i);
            if (other.groupId == groupId && other.row < result) result = other.row;
        }
        return result;
    }

    /**
     * Returns {height, width} in cells of the box around the group, each piece spanning its
     * shape's row count and top-row length from its row and col. Shape 0 at (0,0) grouped with
     * shape 3 at (1,0) spans rows 0 to 3 and cols 0 to 4, giving {3, 4}.
     */
    public int[] getGroupSize(final int index) {
        final ArrayList po = this.pieces;
        final PuzzlePiece piece = (PuzzlePiece) po.get(index);
        int minRow = piece.row;
        int maxRow = piece.row + PuzzlePiece.SHAPES[piece.shape].split(",").length;
        int minCol = piece.col;
        int maxCol = piece.col + PuzzlePiece.SHAPES[piece.shape].split(",")[0].length();
        final int groupId = piece.groupId;
        if (groupId != -1) {
            for (int i = 0; i < po.size(); i += 1) {
                final PuzzlePiece other = (PuzzlePiece) po.get(i);
                if (i != index && other.groupId == groupId) {
                    if (other.row < minRow) minRow = other.row;
                    if (other.row + PuzzlePiece.SHAPES[other.shape].split(",").length > maxRow)
                        maxRow = other.row + PuzzlePiece.SHAPES[other.shape].split(",").length;
                    if (other.col < minCol) minCol = other.col;
                    if (other.col + PuzzlePiece.SHAPES[other.shape].split(",")[0].length() > maxCol)
                        maxCol = other.col + PuzzlePiece.SHAPES[other.shape].split(",")[0].length();
                }
            }
        }
        return new int[] {maxRow - minRow, maxCol - minCol};
    }

    /**
     * Smallest left in the group, or the piece's own when ungrouped; getGroupTop does the
     * same for top.
     */
    public int getGroupLeft(final int index) {
        final ArrayList po = this.pieces;
        final PuzzlePiece piece = (PuzzlePiece) po.get(index);
        final int groupId = piece.groupId;
        if (groupId == -1) return piece.left;
        int result = piece.left;
        for (int i = 0; i < po.size(); i += 1) {
            final PuzzlePiece other = (PuzzlePiece) po.get(i);
            if (other.groupId == groupId && other.left < result) result = other.left;
        }
        return result;
    }

    public int getGroupTop(final int index) {
        final ArrayList po = this.pieces;
        final PuzzlePiece piece = (PuzzlePiece) po.get(index);
        final int groupId = piece.groupId;
        if (groupId == -1) return piece.top;
        int result = piece.top;
        for (int i = 0; i < po.size(); i += 1) {
            final PuzzlePiece other = (PuzzlePiece) po.get(i);
            if (other.groupId == groupId && other.top < result) result = other.top;
        }
        return result;
    }

    /**
     * Each ungrouped piece counts once and each distinct groupId once; groupIds -1, -1, 4, 4, 7
     * give 2 + 2 = 4.
     */
    public int countGroups() {
        final ArrayList list = new ArrayList();
        int result = 0;
        final ArrayList po = this.pieces;
        for (int i = 0; i < po.size(); i += 1) {
            final PuzzlePiece piece = (PuzzlePiece) po.get(i);
            final Integer groupId = piece.groupId;
            if (groupId == -1) result += 1;
            else if (!list.contains(groupId)) {
                list.add(groupId);
            }
        }
        result += list.size();
        return result;
    }

    /**
     * Tests the shape's box at (r, c) with no column shift: false if it passes the bottom or right
     * edge or a filled cell meets a non-free cell. grid needs at least one row.
     */
    public static boolean canPlace(final int r, int c, final int pieceId, final int[][] grid) {
        final int rows = PuzzlePiece.SHAPES[pieceId].split(",").length;
        final int cols = PuzzlePiece.SHAPES[pieceId].split(",")[0].length();
        final int gridRows = grid.length;
        final int gridCols = grid[0].length;

        if (r + rows > gridRows || c + cols > gridCols) return false;

        final String[] shape = PuzzlePiece.SHAPES[pieceId].split(",");
        for (int i = 0; i < rows; i += 1) {
            for (int j = 0; j < cols; j += 1) {
                if (shape[i].charAt(j) == '1' && grid[r + i][c + j] != -1) return false;
            }
        }
        return true;
    }

    /**
     * backRule false shifts the anchor like canPlaceAt, true uses the box's top-left. Nothing is
     * bounds-checked, so callers test the same spot first or an ArrayIndexOutOfBoundsException
     * follows.
     */
    public static void placePiece(final int r, final int c, final int pieceId, final int value, final boolean backRule, final int[][] grid) {
        final String[] shape = PuzzlePiece.SHAPES[pieceId].split(",");
        final int shift = backRule ? 0 : PuzzlePiece.SHAPE_SHIFTS[pieceId];
        for (int i = 0; i < shape.length; i += 1) {
            for (int j = 0; j < shape[0].length(); j += 1) {
                final int gx = r + i; final int gy = c + j - shift;
                if (shape[i].charAt(j) != '1') continue;
                grid[gx][gy] = value;
            }
        }
    }

    // Marks every free cell connected to (row, col) as visited
    public void floodFill(final int[][] grid, final int row, final int col, final boolean[][] visited) {
        // The start cell is marked whatever it holds, so callers pass only a free, unvisited cell;
        // each newly reached cell adds one recursion level.
        visited[row][col] = true;

        for (int i = 0; i < this.dRow.length; i += 1) {
            final int newRow = row + this.dRow[i];
            final int newCol = col + this.dCol[i];
            if (newRow >= 0 && newRow < this.rows && newCol >= 0 && newCol < this.cols) {
                if (grid[newRow][newCol] == -1 && !visited[newRow][newCol]) {
                    floodFill(grid, newRow, newCol, visited);
                }
            }
        }
    }

    /**
     * Undoes placePiece with backRule false, so it needs the same r, c and pieceId; every cell
     * under the shifted shape becomes -1 whatever it held.
     */
    public void removePiece(final int r, final int c, final int pieceId) {
        final String[] arr = PuzzlePiece.SHAPES[pieceId].split(",");
        final int shift = PuzzlePiece.SHAPE_SHIFTS[pieceId];
        for (int i = 0; i < arr.length; i += 1) {
            for (int j = 0; j < arr[i].length(); j += 1) {
                final int gx = r + i; final int gy = c + j - shift;
                if (arr[i].charAt(j) != '1') continue;
                this.grid[gx][gy] = -1;
            }
        }
    }

    /**
     * solve records placements only in grid: phase 1 fills the upper rows greedily with no
     * backtracking, and phase 3 fills the rest, backtracking through a local list.
     */
    public void solve() {
        // A run that fails to fill the grid starts again here, from an empty grid, with no deeper
        // call; an interrupt ends the retries.
        do {
        clearGrid();
        int piecesNum = 0;
        int lastPiece = -1;

        // phase1
        for (int r = 0; r < this.rows - 4 && isRunning(); r += 1) {
            // Phase 1 covers rows 0 to rows-5, leaving the last four rows, the height of shape 7,
            // to phase 3; with four rows or fewer it does nothing.
            for (int c = 0; c < this.cols && isRunning(); c += 1) {
                if (this.grid[r][c] == -1) {
                    // A fresh shuffle per free cell, with the previous piece's shape moved last.
                    final ArrayList pieceIds = shuffledCandidates(lastPiece);
                    candidates:
                    for (int idx = 0; idx < pieceIds.size() && isRunning(); idx += 1) {
                        final int pid = (int) pieceIds.get(idx);

                        // The scanned cell is the first free one in row-major order, so a piece
                        // covering it must put its top row's leftmost filled cell there, which is
                        // the anchor canPlaceAt tests.
                        if (canPlaceAt(r, c, pid)) {
                            placePiece(r, c, pid, pid, false, this.grid);
                            // Lookahead: every free cell above the last rows must still fit some shape
                            for (int mr = 0; mr < this.rows - 3; mr += 1) {
                                for (int mc = 0; mc < this.cols; mc += 1) {
                                    if (this.grid[mr][mc] == -1) {
                                        boolean hasOption = false;
                                        // mp runs over all 19 shapes; this check reaches row
                                        // rows-4, one row below phase 1's scan.
                                        for (int mp = 0; mp < 19; mp += 1) {
                                            if (canPlaceAt(mr, mc, mp)) {
                                                hasOption = true;
                                                break;
                                            }
                                        }
                                        if (!hasOption) {
                                            removePiece(r, c, pid);
                                            continue candidates;
                                        }
                                    }
                                }
                            }
                            piecesNum += 1; lastPiece = pid;
                            // This break leaves only the candidate loop; if no candidate passes,
                            // the cell stays -1 and phase 1 never revisits it.
                            break; // next cell
                        }
                    }
                }
            }
        }

        //phase2: replace the grid with a copy of itself
        final int[][] restgrid = this.grid;
        int[][] backupgrid = null;
        if (restgrid != null) {
            backupgrid = new int[restgrid.length][];
            for (int i = 0; i < restgrid.length; i += 1) {
                backupgrid[i] = restgrid[i].clone();
            }
        }
        // A new local list, separate from this.pieces, used as phase 3's backtracking stack.
        final ArrayList pieces = new ArrayList();
        pieces.clear();
        this.grid = null;
        if (backupgrid != null) {
            this.grid = new int[backupgrid.length][];
            for (int i = 0; i < backupgrid.length; i += 1) {
                this.grid[i] = backupgrid[i].clone();
            }
        }

        // phase3
        int r = this.rows - 4;
        int c = 0;
        int lastPid = -1;
        // currPiece counts every pass, skips and backtracks included, and the loop stops at this
        // cap: a 6 by 4 board with 2 phase 1 pieces allows 22 passes.
        final int totalPieces = (this.rows * this.cols) - piecesNum;
        int currPiece = 0;
        // With four rows or fewer, phase 3 starts at row 0 and covers the whole grid.
        if (r < 0) r = 0;
        while (r < this.rows && c < this.cols && currPiece < totalPieces && isRunning()) {
            currPiece += 1;
            if (this.grid[r][c] == -1) {
                boolean placed = false;
                final ArrayList pieceIds = shuffledCandidates(lastPid);
                for (int idx = 0; idx < pieceIds.size() && isRunning(); idx += 1) {
                    final int pid = (int) pieceIds.get(idx);
                    if (canPlaceAt(r, c, pid)) {
                        placePiece(r, c, pid, pid, false, this.grid);
                        // Counts free regions over the whole board, phase 1's leftover free cells
                        // included; a full grid gives 0, which also passes.
                        final boolean[][] visited = new boolean[this.rows][this.cols];
                        int blocks = 0;
                        for (int i = 0; i < this.rows; i += 1) {
                            for (int j = 0; j < this.cols; j += 1) {
                                if (this.grid[i][j] == -1 && !visited[i][j]) {
                                    floodFill(this.grid, i, j, visited);
                                    blocks += 1;
                                }
                            }
                        }
                        // Lookahead: the free cells must stay one connected region
                        if (blocks <= 1) {
                            pieces.add(new PuzzlePiece(pieces.size(), pid, r, c));
                            lastPid = pid;
                            placed = true;
                            break;
                        } else removePiece(r, c, pid);
                    }
                }
                 if (placed) {
                    // Ends at the bottom-right cell; otherwise the cursor moves right and wraps to
                    // column 0 of the next row.
                    if (r == this.rows - 1 && c == this.cols - 1) break;
                     if (c == this.cols - 1) {
                         r += 1;
                         c = 0;
                     } else {
                         c += 1;
                     }
                } else { //does not place even single piece
                    // With nothing to undo, the do-while decides whether to restart.
                    if (pieces.isEmpty()) break;
                    // Backtracks one piece: its cell is rescanned next pass with a fresh shuffle,
                    // so the same shape may be tried again.
                    final PuzzlePiece last = (PuzzlePiece) pieces.remove(pieces.size() - 1);
                    r= last.row;
                    c= last.col;
                    removePiece(r, c, last.shape);
                }
            } else { //cell is occupied
                if (r == this.rows - 1 && c == this.cols - 1) break;
                 if (c == this.cols - 1) {
                     r += 1;
                     c = 0;
                 } else {
                     c += 1;
                 }
            }
        }

        } while (!isFilled() && isRunning());
    }

    /**
     * Returns 19 boxed ids: pieceIdsA shuffled, then 3, 0, 7, then lastPid moved to the end;
     * lastPid 0 gives the shuffled sixteen, 3, 7, 0.
     */
    public ArrayList shuffledCandidates(final int lastPid) {
        final ArrayList candidates = new ArrayList();
        for (int i = 0; i < this.pieceIdsA.length; i += 1) {
            candidates.add(this.pieceIdsA[i]);
        }
        Collections.shuffle(candidates);
        for (int i = 0; i < this.pieceIdsB.length; i += 1) {
            candidates.add(this.pieceIdsB[i]);
        }

        if (lastPid != -1) {
            // The cast removes by value; an int would remove by index.
            candidates.remove((Integer) lastPid);
            candidates.add((Integer) lastPid); // place last to try for lowest weight
        }
        return candidates;
    }

    public boolean isFilled() {
        for (int i = 0; i < this.rows; i += 1) {
            for (int j = 0; j < this.cols; j += 1)
                if (this.grid[i][j] == -1)
                    return false;
        }
        return true;
    }

    public boolean canPlaceAt(final int r, int c, final int pieceId) {
        final String[] arr = PuzzlePiece.SHAPES[pieceId].split(",");
        final int shift = PuzzlePiece.SHAPE_SHIFTS[pieceId];
        for (int i = 0; i < arr.length; i += 1) {
            for (int j = 0; j < arr[i].length(); j += 1) {
                final int gx = r + i; final int gy = c + j - shift;

                // Every cell of the shape's box is bounds-checked, empty ones too: shape 2,
                // "001,111", at c = 1 reaches column -1 through an empty cell and is refused.
                if ((gx < 0 || gx > this.rows - 1) || (gy < 0 || gy > this.cols - 1)) return false;
                if (arr[i].charAt(j) == '1' && this.grid[gx][gy] != -1) return false;
            }
        }
        return true;
    }

    /**
     * Allocates on first use, otherwise resets the same arrays to -1.
     */
    public void clearGrid() {
        if (this.grid == null)
            this.grid = new int[this.rows][this.cols];
        for (int r = 0; r < this.rows; r += 1) {
            for (int c = 0; c < this.cols; c += 1) {
                this.grid[r][c] = -1;
            }
        }
    }

    @Override
    public String toString() {
        // Example output: "2|3|0,1,0,0,0,0,0,0,-1", the format the string constructor parses.
        return this.rows + "|" + this.cols + "|" + TextUtils.join(";", this.pieces);
    }

    /**
     * Fields 0 and 1 give rows and cols and field 2 the pieces in PuzzlePiece.toString order; grid
     * is left all free, not rebuilt from them.
     */
    public PieceBoard(String raw) {
        String[] parts = raw.split("\\|");
        this.rows = Integer.parseInt(parts[0]);
        this.cols = Integer.parseInt(parts[1]);
        clearGrid();
        String[] pieceStrings = parts[2].split(";");
        this.pieces.clear();
        for (String s : pieceStrings) {
            final PuzzlePiece piece = new PuzzlePiece();
            final String[] values = s.split(",");
            piece.id = Integer.parseInt(values[0]);
            piece.shape = Integer.parseInt(values[1]);
            piece.row = Integer.parseInt(values[2]);
            piece.col = Integer.parseInt(values[3]);
            piece.targetLeft = Integer.parseInt(values[4]);
            piece.targetTop = Integer.parseInt(values[5]);
            piece.left = Integer.parseInt(values[6]);
            piece.top = Integer.parseInt(values[7]);
            piece.groupId = Integer.parseInt(values[8]);
            // The next join takes a group id that no restored group holds.
            if (piece.groupId >= this.steps) this.steps = piece.groupId + 1;
            this.pieces.add(piece);
        }
    }

}
