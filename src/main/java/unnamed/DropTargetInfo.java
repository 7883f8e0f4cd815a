package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;

import java.util.ArrayList;

/**
 * What lies under a press or a drop on a cell layout: the view there or the free cell, its span,
 * and the free rectangles found around it with the widest and the tallest of them.
 */
public class DropTargetInfo {
    public CellLayout layout;
    public View view;
    public int screen;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public boolean valid;

    public int largestWidth;
    public int largestWidthHeight;
    public int largestHeight;
    public int largestHeightWidth;

    /** Working rectangle of the flood fill, inclusive on both ends. */
    public final Rect bounds = new Rect();
    public final ArrayList<CellRect> rects = new ArrayList<CellRect>();

    /** Drops the free rectangles found before. */
    public void reset() {
        rects.clear();
    }
}
