package unnamed;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * Information about a cell and the vacant cells around it.
 */
public final class CellInfo implements ContextMenu.ContextMenuInfo {
    /**
     * The view occupying the cell.
     */
    public View view;

    /**
     * Index to the cell.
     */
    public int cellX;
    public int cellY;

    /** Page of the cell, as the workspace counts them. */
    public int screen;

    /**
     * Span of the cell.
     */
    public int spanX;
    public int spanY;
    public int minSpanX;

    public boolean occupied;

    /**
     * Arbitrary data attached to the cell.
     */
    public Object tag;

    /** A list of vacant cells */
    public final ArrayList<VacantCell> vacantCells;

    public final Rect tmpRect;

    /** True once the vacant cells have been searched and cleared. **/
    public boolean resolved;

    public int dragX;
    public int dragY;

    public int lastCellX;
    public int lastCellY;

    public CellInfo() {
        vacantCells = new ArrayList<VacantCell>(100);
        tmpRect = new Rect();
    }

    public CellInfo(CellInfo dragInfo) {
        this();
        view = dragInfo.view;
        cellX = dragInfo.cellX;
        cellY = dragInfo.cellY;
        spanX = dragInfo.spanX;
        spanY = dragInfo.spanY;
        occupied = dragInfo.occupied;
        tag = dragInfo.tag;
    }

    public View getView() {
        return view;
    }

    public void clearVacantCells() {
        final ArrayList<VacantCell> list = vacantCells;
        final int count = list.size();

        for (int i = 0; i < count; i++) {
            list.get(i).recycle();
        }

        list.clear();
    }

    /**
     * Finds a cell able to hold the given span and clears the vacant cells.
     *
     * @return true if a cell was found and written to xy.
     */
    public boolean findNearestCell(int[] xy, int spanX, int spanY) {
        return findCell(xy, spanX, spanY, true);
    }

    boolean findCell(int[] xy, int spanX, int spanY, boolean clear) {
        final ArrayList<VacantCell> list = vacantCells;
        boolean found;
        final int count = list.size();

        if (this.spanX >= spanX && this.spanY >= spanY) {
            xy[0] = cellX;
            xy[1] = cellY;
            found = true;
        } else {
            found = false;
        }

        // We first look for a cell that is exactly the same size
        boolean exact = false;
        for (int i = 0; i < count; i++) {
            final VacantCell vacant = list.get(i);
            if (vacant.spanX == spanX && vacant.spanY == spanY) {
                xy[0] = vacant.x;
                xy[1] = vacant.y;
                found = true;
                exact = true;
                break;
            }
        }

        // Look for a cell that is the same size or bigger
        for (int i = 0; !exact && i < count; i++) {
            final VacantCell vacant = list.get(i);
            if (vacant.spanX >= spanX && vacant.spanY >= spanY) {
                xy[0] = vacant.x;
                xy[1] = vacant.y;
                found = true;
                break;
            }
        }

        if (clear) {
            resolved = true;
            clearVacantCells();
        }
        return found;
    }

    @Override
    public String toString() {
        return "Cell["
                + "view=" + (view == null ? "null" : view.getClass())
                + ", x=" + cellX
                + ", y=" + cellY
                + "]";
    }
}
