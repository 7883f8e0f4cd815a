/*
 * At page level, slides a page by its own size times the offset plus measuredWidth. At cell level,
 * moves each cell of a CellLayout along a serpentine path through the grid, using per-cell step
 * tables from PageEffectRegistry.buildSpiralTable. The whole steps completed so far are summed,
 * and the fractional step is added toward the next move. Cells pushed above or below the grid are
 * hidden. Positive offsets start countY rows lower, with the offset reduced by 1.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;

class SnakeTransformation extends OverviewEffect {
    SnakeTransformation() {
        super(24, 11, "pref_key_transformation_snake", "string/transformation_type_snake");
        setIcon(R.drawable.effect_overview_simple_snake);
        setTitleRes(R.string.transformation_type_snake);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        if (horizontal) {
            matrix.postTranslate(dx * percentOffset + measuredWidth, 0.0f);
        } else {
            matrix.postTranslate(0.0f, dy * percentOffset + measuredWidth);
        }
        t.setTransformationType(Transformation.TYPE_MATRIX);
        return true;
    }

    @Override
    public boolean applyCellTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        Matrix matrix = t.getMatrix();
        // The cast assumes the cell's tag is an ItemInfo; its cellX and cellY pick the cell's
        // entry in the step table.
        ItemInfo lp = (ItemInfo) page.getTag();

        int count = parent.getChildCount();
        if (count == 0)
            return false;
        final int positionX = lp.cellX;
        final int positionY = lp.cellY;

        CellLayout mCellLayout = (CellLayout) parent;
        final int countX = mCellLayout.getCountX();
        final int countY = mCellLayout.getCountY();

        // Cells outside the grid return false, which also keeps the table lookups below within
        // range.
        if (positionX < 0 || positionX >= countX || positionY < 0 || positionY >= countY)
            return false;

        final int cellCount = countX * countY;
        final int stepY = mCellLayout.getCellPitchY();
        final int stepX = mCellLayout.getCellPitchX();

        int dx = 0;
        int dy = 0;
        boolean isGoingDown = true;

        // For a positive offset such as 0.25, the cell starts countY rows down and the offset
        // becomes -0.75. That many steps of the path, 75%, are then walked from the lower start.
        if (percentOffset > 0) {
            dy += countY;
            --percentOffset;
            isGoingDown = false;
        }

        int[][][][] sSpiralTable = PageEffectRegistry.buildSpiralTable(countX, countY);

        // per-step cell moves along the snake path starting at this cell
        final int[][] spiral = sSpiralTable[positionX][positionY];
        // Counts the whole steps taken so far. With a 4×4 grid and an absolute offset of 0.3, 0.3
        // × 16 = 4.8 gives 4, and the leftover 0.8 is interpolated below.
        final int doneCount = (int) (Math.abs(percentOffset) * cellCount);
        for (int i = 0; i < doneCount; ++i) {
            dx += spiral[i][0];
            dy += spiral[i][1];
        }

        // For odd row counts on this run, one extra row's X moves are added, reading countX
        // entries past doneCount in the table.
        if (!isGoingDown && countY % 2 == 1) {
            for (int i = 0; i < countX; ++i) {
                dx += spiral[doneCount + i][0];
            }
        }

        // Index of the cell along the path counted from the bottom row, reading rows where cellY
        // is even left to right and the others right to left. With 4 columns and 4 rows, cell
        // (1,3) gets 2 and cell (1,2) gets 5.
        final int spiralPosition = (countY - 1 - positionY) * countX
                + (positionY % 2 == 0 ? positionX : countX - 1 - positionX);
        final boolean isGoingDownwards = isGoingDown;
        final int curX, curY;
        // When doneCount brings the cell exactly to the last path position, the next direction is
        // set here instead of read from the table. When isGoingDownwards is true, the next step is
        // +1 in X. Otherwise dx shifts by one column (+1 for even row counts, -1 for odd) and dy
        // by -1. The next X step is then -1 for even row counts or +1 for odd.
        if (spiralPosition + 1 + doneCount == cellCount) {
            if (isGoingDownwards) {
                curX = 1;
                curY = 0;
            } else {
                dx = (countY % 2 == 0 ? dx + 1 : dx - 1);
                --dy;
                curX = (countY % 2 == 0 ? -1 : 1);
                curY = 0;
            }
        } else {
            if (!isGoingDownwards && countY % 2 == 1) {
                curX = spiral[doneCount + countX][0];
            } else {
                curX = spiral[doneCount][0];
            }
            curY = spiral[doneCount][1];
        }
        final int translateX = dx * stepX;
        final int translateY = dy * stepY;

        // A cell whose row would land outside the grid is made fully transparent.
        if (positionY + dy >= countY || positionY + dy < 0) {
            t.setAlpha(0.0f);
        }

        // The fraction of one step (0.8 in the 4×4 example) moves the cell that share of a pitch
        // in the next step's direction.
        matrix.postTranslate(translateX + curX * stepX * (Math.abs(percentOffset) * cellCount - doneCount),
                translateY + curY * stepY * (Math.abs(percentOffset) * cellCount - doneCount));
        t.setTransformationType(Transformation.TYPE_BOTH);
        return true;
    }

    @Override
    public boolean isScaleEnabled() {
        return false;
    }

    @Override
    public boolean isClipEnabled() {
        return true;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public boolean isAlphaEnabled() {
        return false;
    }

}
