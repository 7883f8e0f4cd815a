/*
 * At page level, rotates a page about its centre only once the absolute offset reaches 0.5, and
 * shifts it along the paging axis. At cell level, it places each ItemInfo-tagged child of a
 * CellLayout on a circle around the layout centre, ordered by cell position. Each cell moves,
 * turns and shrinks toward that circle pose and reaches it at an absolute offset of 0.5. When a
 * transformation is produced, both methods declare it as TYPE_MATRIX. The scale, clip and alpha
 * flags are on.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;

class RollAwayTransformation extends OverviewEffect {
    RollAwayTransformation() {
        super(18, 9, "pref_key_transformation_roll_away", "@string/transformation_type_roll_away");
        setIcon(R.drawable.effect_overview_simple_roll_away);
        setTitleRes(R.string.transformation_type_roll_away);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        // Between -0.5 and 0.5 the page is not rotated. Offset -0.5 gives 0 degrees and -1 gives
        // -90, while 0.5 gives 90 and 1 gives 0, all about the page centre.
        if (percentOffset <= -0.5f) {
            matrix.postRotate((percentOffset + 0.5f) * 2.0f * 90.0f, dx / 2.0f, dy / 2.0f);
        } else if (percentOffset >= 0.5f) {
            matrix.postRotate((1.0f - percentOffset) * 2.0f * 90.0f, dx / 2.0f, dy / 2.0f);
        }
        if (measuredWidth != 0) {
            if (horizontal) {
                matrix.postTranslate(measuredWidth, 0.0f);
            } else {
                matrix.postTranslate(0.0f, measuredWidth);
            }
        }
        t.setTransformationType(Transformation.TYPE_MATRIX);
        return true;
    }

    @Override
    public boolean applyCellTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        float dx = page.getMeasuredWidth();
        float dy = page.getMeasuredHeight();
        float height = parent.getMeasuredWidth();
        float storey = parent.getMeasuredHeight();
        Matrix matrix = t.getMatrix();

        // The cast assumes the cell's tag is an ItemInfo. Its cellX, cellY, span and screen fields
        // drive the placement.
        ItemInfo lp = (ItemInfo) page.getTag();

        int count = parent.getChildCount();
        if (count == 0)
            return false;
        int myX = lp.cellX;
        int myY = lp.cellY;
        // number of cells that come before this one in row order
        int beforeMe = 0;
        // Children whose tag is not an ItemInfo are skipped, so they never count. The page's own
        // cell does not count either, because neither comparison holds for it.
        for (int i = 0; i < count; i++) {
            View c = parent.getChildAt(i);
            if (c.getTag() instanceof ItemInfo) {
                final int x = ((ItemInfo) c.getTag()).cellX;
                final int y = ((ItemInfo) c.getTag()).cellY;
                if (y < myY || (y == myY && x < myX)) {
                    beforeMe++;
                }
            }
        }

        final float baseAngle = 90.0f;
        // Cells are spread evenly round the circle. With 8 children, the cell with 3 before it
        // sits at 3 × 45 = 135 degrees, and its rotation is 225.
        float degree = beforeMe * (360.0f / count);
        // The radius is 1.25 X pitches, and this cast requires the parent to be a CellLayout.
        float radius = 1.25f * ((CellLayout) parent).getCellPitchX();
        float rotation = baseAngle + degree;

        // From offset 0.5 upward, every cell advances a further quarter turn, and degree is
        // wrapped back below 360; for example, 315 becomes 45.
        if (percentOffset >= 0.5f) {
            degree += 90.0f;
            rotation += 90.0f;
            if (degree >= 360.0f) {
                degree = degree - 360.0f;
            }
        }

        // Cells spanning more than one cell shrink to one over their largest span, so a 2×3 item
        // becomes one third. Single cells get 0, which means no scaling.
        final float cellScaleX = (lp.spanX > 1 || lp.spanY > 1) ? 1.0f / Math.max(lp.spanX, lp.spanY) : 0;

        float parentPivotX = parent.getLeft() + height / 2.0f;
        float parentPivotY = parent.getTop() + storey / 2.0f;
        // These give the move from the cell's current centre to the layout's centre, in the
        // parent's coordinates.
        float translateX = parentPivotX - page.getLeft() - dx / 2.0f;
        float translateY = parentPivotY - page.getTop() - dy / 2.0f;

        // Mapping angles above 180 into the negative range leaves their cosine and sine unchanged.
        float rotateAtAngle = (degree <= 180.0f) ? degree : degree - 360.0f;

        translateX += (float) (radius * Math.cos(rotateAtAngle * Math.PI / 180.0));
        // Y is subtracted because screen Y grows downward, so positive angles point up.
        translateY -= (float) (radius * Math.sin(rotateAtAngle * Math.PI / 180.0));

        // The move is offset by the item's screen index times the layout width, or the layout
        // height when paging vertically.
        if (horizontal) {
            translateX -= lp.screen * height;
        } else {
            translateY -= lp.screen * storey;
        }

        // Up to an absolute offset of 0.5, the rotation and move grow with twice the absolute
        // offset, so at 0.25 a cell is halfway there. Multi-span scaling finishes by 0.25; for
        // example, cellScaleX 0.5 gives 0.75 at offset 0.125.
        if (Math.abs(percentOffset) <= 0.5) {
            if (cellScaleX != 0) {
                float finalScale = cellScaleX;
                if (Math.abs(percentOffset) <= 0.25) {
                    finalScale = 1.0f + (cellScaleX - 1.0f) * Math.abs(percentOffset) * 4;
                }
                // Scaling is done about the cell centre by translating it to the origin and back.
                matrix.postTranslate(-dx / 2.0f, -dy / 2.0f);
                matrix.postScale(finalScale, finalScale);
                matrix.postTranslate(dx / 2.0f, dy / 2.0f);
            }
            matrix.postRotate(rotation * (-2 * Math.abs(percentOffset)), dx / 2.0f, dy / 2.0f);
            matrix.postTranslate(translateX * (2 * Math.abs(percentOffset)), translateY * (2 * Math.abs(percentOffset)));
        } else {
            // Past 0.5 the cell holds its full circle pose.
            if (cellScaleX != 0) {
                matrix.postTranslate(-dx / 2.0f, -dy / 2.0f);
                matrix.postScale(cellScaleX, cellScaleX);
                matrix.postTranslate(dx / 2.0f, dy / 2.0f);
            }
            matrix.postRotate(-rotation, dx / 2.0f, dy / 2.0f);
            matrix.postTranslate(translateX, translateY);
        }

        t.setTransformationType(Transformation.TYPE_MATRIX);
        return true;
    }

    @Override
    public boolean isScaleEnabled() {
        return true;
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
        return true;
    }

}
