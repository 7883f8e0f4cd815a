package unnamed;

/**
 * A free rectangle of cells found by the flood fill: its top-left cell and its size in cells.
 */
public class CellRect {
    public int left;
    public int top;
    public int width;
    public int height;

    public static CellRect obtain() {
        return new CellRect();
    }
}
