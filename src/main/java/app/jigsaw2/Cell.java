/*
 * Mutable holder that pairs a group number with a row and a column.
 */
package app.jigsaw2;

public final class Cell {
    public int group;
    public int row;
    public int column;
}
