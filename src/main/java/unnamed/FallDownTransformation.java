/*
 * Tips each page about a pivot on one of its edges by 45 degrees per unit of offset, so pages lean
 * away as they leave the centre. When measuredWidth is nonzero, it then shifts them along the
 * paging axis by that amount. Only the matrix is applied, and alpha is left unchanged even though
 * the alpha flag reports true.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class FallDownTransformation extends OverviewEffect {
    FallDownTransformation() {
        super(5, 3, "pref_key_transformation_fall_down", "@string/transformation_type_falldown");
        setIcon(R.drawable.effect_overview_simple_fall_down);
        setTitleRes(R.string.transformation_type_falldown);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        if (horizontal) {
            // setRotate replaces any existing matrix content. The pivot is the bottom-centre of
            // the page: offset 1 gives -45 degrees and offset -1 gives +45.
            matrix.setRotate(-percentOffset * 45, dx / 2, dy);
        } else {
            // Vertical paging pivots on the middle of the right edge and uses the opposite sign.
            matrix.setRotate(percentOffset * 45, dx, dy / 2);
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
        return false;
    }

    @Override
    public boolean isScaleEnabled() {
        return false;
    }

    @Override
    public boolean isClipEnabled() {
        return false;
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
