/*
 * A home-screen grid page built on CellLayout. It adds a scale-and-fade effect for page
 * transitions, padding sized from the dock bar dimensions, and grid searches for overlapping
 * children and vacant cells. Construction runs initLayout, which sets insets and padding and sizes
 * BitmapPool to the cell; onConfigurationChanged reloads cell sizes and padding from resources.
 * setLauncher must come before attachWorkspace, and attachWorkspace before a drag is positioned,
 * because onDragPositioned uses the workspace without a check. Overlap and vacancy searches read
 * the inherited occupied tables and the temporary cell coordinates stored in each child's
 * LayoutParams.
 */
package com.qihoo360.ilauncher.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Stack;

import unnamed.BitmapPool;
import unnamed.DisplayUtils;
import unnamed.LauncherPreferences;
import unnamed.IconRenderer;

public class WorkspaceCellLayout extends CellLayout {

    /**
     * Both coordinates start at -100 in initLayout, below any index the grid loops produce.
     */
    int[] lastCell = new int[2];
    private Launcher launcher;
    private Workspace workspace;
    /**
     * Starts as NaN, which equals no float, so the first setScreenScale call is always applied,
     * even for 0.
     */
    float scaleFraction = Float.NaN;
    /**
     * Emptied by updateGridSize whenever the grid gains rows.
     */
    private final Stack<Rect> rectPool = new Stack<>();

    public WorkspaceCellLayout(Context context) {
        super(context);
        initLayout();
    }

    public WorkspaceCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public WorkspaceCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * A nonzero fraction shrinks and fades by its magnitude and shifts by half the measured width
     * times the fraction. For width 800, 0.25 gives translationX 100 with scale and alpha 0.75,
     * and -0.25 gives -100 with the same 0.75. Below API 14 only the fraction is stored.
     */
    public final void setScreenScale(float scale) {
        if (scale == scaleFraction)
            return;

        scaleFraction = scale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (scale > 0) {
                setTranslationX(scale * getMeasuredWidth() / 2);
                setScaleX(1.0F - scale);
                setScaleY(1.0F - scale);
                setAlpha(1.0F - scale);
            }
            else if (scale < 0) {// inverse
                setTranslationX(scale * getMeasuredWidth() / 2);
                setScaleX(1.0F + scale);
                setScaleY(1.0F + scale);
                setAlpha(1.0F + scale);
            }
            else {
                setTranslationX(0F);
                setScaleX(1.0F);
                setScaleY(1.0F);
                setAlpha(1.0F);
            }
        }
    }

    private void initLayout() {
        // Insets are set only in the contextual model on a non-functional layout; otherwise they
        // keep their inherited values.
        if (LauncherPreferences.isContextualModelEnabled(getContext()) && isFunctional() == false) {
            // Spreads the leftover width over countX + 1 equal gaps. Width 1080, countX 4,
            // cellWidth 200 and icon 120 give 1080 - 800 + 3 * 40 = 400, then 400 / 5 = 80. The
            // same value is used at both ends of the short axis.
            float sx = DisplayUtils.getScreenWidth(getContext()) - countX * cellWidth + (countX - 1) * ((cellWidth - IconRenderer.getIconSize(getContext())) / 2.0F);
            sx /= (1.0F + countX);
            leftInset = (int) sx;
            topInset = (int) sx;
        }


        // topPadding is added to, not reset, so it holds the inherited value plus the dock bar
        // height for the current model plus the dock margin.
        if (LauncherPreferences.isContextualModelEnabled(getContext())) {
            topPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height_i);
        } else {
            topPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height);
        }

        topPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_margin);
        BitmapPool.setSize(cellWidth, cellHeight);
        lastCell[0] = lastCell[1] = -100;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is reassigned from resources before the dock heights are added, so repeated
        // configuration changes do not stack the dock height. Insets are not recomputed here.
        cellWidth = getResources().getDimensionPixelSize(R.dimen.workspace_cell_width);
        cellHeight = getResources().getDimensionPixelSize(R.dimen.workspace_cell_height);
        leftPadding = getResources().getDimensionPixelSize(R.dimen.workspace_long_axis_start_padding);
        topPadding = getResources().getDimensionPixelSize(R.dimen.workspace_long_axis_end_padding);

        if (LauncherPreferences.isContextualModelEnabled(getContext())) {
            topPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height_i);
        }
        else {
            topPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_height);
        }

        topPadding += getResources().getDimensionPixelSize(R.dimen.dockbar_margin);
        BitmapPool.setSize(cellWidth, cellHeight);
    }

    @Override
    public boolean updateGridSize() {
        // The row count is read before the superclass recomputes the grid, so the pool is cleared
        // only when rows increased.
        int prevHeight = getCountY();
        boolean r = super.updateGridSize();

        if (prevHeight < getCountY() && rectPool != null) {
            rectPool.clear();
        }

        return r;
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
    }

    @Override
    public int[] computeGridSize() {
        return LauncherPreferences.getHomeLayout(getContext());
    }

    /**
     * Intentionally empty, so the grid size comes only from computeGridSize and the home-layout
     * preference.
     */
    @Override
    public void setLayout(int[] layout) {
        // Don't allow to set layout by this method now.
    }

    /**
     * Tests against temporary coordinates, so a child in temporary placement mode 1 never counts
     * as overlapping.
     */
    boolean hasOverlap(final int x, final int y, final int w, final int h, final View except) {
        ArrayList<View> overlappingViews = new ArrayList<View>();
        collectOverlapping(x, y, w, h, except, null, overlappingViews, true);
        return !overlappingViews.isEmpty();
    }

    /**
     * Commits a trial arrangement: copies occupiedTemp into occupied over the occupied columns and
     * rows, then moves each child's cellX and cellY to its temporary cell.
     */
    public void clearVisited() {
        final int xCount = getOccupiedColumns();
        final int yCount = getOccupiedRows();

        for (int x = 0; x < xCount; x++) {
            for (int y = 0; y < yCount; y++) {
                occupied[x][y] = occupiedTemp[x][y];
            }
        }

        int count = getChildCount();
        int i = 0;
        for (i = 0; i < count; ++i) {
            View v = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();

            if (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY) {
                lp.cellX = lp.tmpCellX;
                lp.cellY = lp.tmpCellY;
            }
        }
    }

    /**
     * The list is cleared first, so the caller can reuse it. bounds starts as the query rectangle
     * and grows by the union of each hit. Rect.intersects ignores shared edges: a query at 1,1
     * sized 2 by 2 covers columns 1 to 2, so a child at column 3 is not collected.
     */
    public void collectOverlapping(final int x, final int y, final int w, final int h,
                                   final View except, Rect bounds, ArrayList<View> overlappingViews, final boolean useTmpCoords) {

        if (bounds != null) {
            bounds.set(x, y, x + w, y + h);
        }

        overlappingViews.clear();
        Rect inRect = new Rect(x, y, x + w, y + h);

        Rect r = new Rect();
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child == except)
                continue;

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

            // With temporary coordinates requested, a child using a temporary cell is judged by
            // tmpCellX and tmpCellY, or skipped when its placement mode is 1.
            if (useTmpCoords && lp.useTmpCell) {

                if (lp.placementMode == 1) {
                    continue;
                } else {
                    r.set(lp.tmpCellX, lp.tmpCellY, lp.tmpCellX + lp.spanX, lp.tmpCellY + lp.spanY);
                }

            } else {
                r.set(lp.cellX, lp.cellY, lp.cellX + lp.spanX, lp.cellY + lp.spanY);
            }

            if (Rect.intersects(inRect, r)) {
                overlappingViews.add(child);

                if (bounds != null) {
                    bounds.union(r);
                }
            }
        }
    }

    /**
     * Uses the minimum span as the full span and tests against the layout's own occupied table.
     */
    public int[] findNearestVacant(int pixelX, int pixelY, int minSpanX, int minSpanY, int[] vacantCell) {
        return findNearestCell(pixelX, pixelY, minSpanX, minSpanY, minSpanX, minSpanY, null, vacantCell, null, occupied);
    }

    int[] findNearestCell(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY, View dragView, int[] result, int[] resultSpan,
                          boolean[][] occupied) {

        // Moves the pixel point from the span's center back to its top-left cell's center. With
        // cellWidth 200, gapX 20 and spanX 3, left is pixelX minus 220.
        final int left = (int) (pixelX - (cellWidth + gapX) * (spanX - 1) / 2f);
        final int top = (int) (pixelY - (this.cellHeight + gapY) * (spanY - 1) / 2f);

        if (result == null)
            result = new int[2];

        double bestDistance = Double.MAX_VALUE;

        final int xCount = getOccupiedColumns();
        final int yCount = getOccupiedRows();

        // Invalid spans return result untouched; a freshly allocated array then reads 0,0.
        if (minSpanX <= 0 || minSpanY <= 0 || spanX <= 0 || spanY <= 0 || spanX < minSpanX || spanY < minSpanY) {
            return result;
        }

        // The bounds keep the minimum span inside the grid: 4 columns and minSpanX 2 test x 0 to
        // 2. With <=, the later cell wins ties. Cells whose minimum span is occupied are skipped.
        for (int y = 0; y < yCount - (minSpanY - 1); ++y) {
            for (int x = 0; x < xCount - (minSpanX - 1); ++x) {
                if (occupied != null && isSpanOccupied(occupied, x, y, minSpanX, minSpanY))
                    continue;
                cellToPixelCenter(x, y, tmpPixel);
                double distance = Math.sqrt(Math.pow(tmpPixel[0] - left, 2) + Math.pow(tmpPixel[1] - top, 2));

                if (distance <= bestDistance) {
                    bestDistance = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }

        // This is reached when the grid is smaller than the span or no vacant cell fits.
        if (bestDistance == Double.MAX_VALUE) {
            result[0] = result[1] = -1;
        }

        return result;
    }

    /**
     * Returns on the first occupied cell. Callers must keep the span inside the table, since there
     * is no bounds check.
     */
    private static boolean isSpanOccupied(boolean[][] occupied, int x, int y, int spanX, int spanY) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j])
                    return true;
            }
        }
        return false;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void attachWorkspace() {
        // launcher must already be set by setLauncher.
        this.workspace = launcher.getWorkspace();
    }

    @Override
    protected void onDragPositioned(int x, int y) {
        // Needs the workspace to have been attached.
        this.workspace.onChildPlaced(this, x, y);
    }

    @Override
    protected boolean hasChildEffects() {
        // Before a workspace is attached, effects are off.
        return this.workspace == null ? false : workspace.mode.isEffectsEnabled();
    }

    @Override
    protected boolean shouldDrawGrid() {
        return this.workspace == null ? false : workspace.mode.isGridVisible();
    }

    /**
     * Builds a fresh occupancy table with no view excluded, then scans row by row, left to right.
     * With 4 columns and a full first row, the result is {currentScreen, 0, 1}. Returns null when
     * every cell is taken.
     */
    public int[] findFirstVacant(final int currentScreen) {

        final int xCount = getOccupiedColumns();
        final int yCount = getOccupiedRows();
        final boolean[][] occupied = new boolean[xCount][yCount];
        markOccupiedExcept(xCount, yCount, occupied, (View) null);

        for (int iy = 0; iy < yCount; ++iy) {
            for (int ix = 0; ix < xCount; ++ix) {
                if (occupied[ix][iy] == false) {
                    return new int[] {
                            currentScreen,
                            ix,
                            iy
                    };
                }
            }

        }

        return null;
    }

}
