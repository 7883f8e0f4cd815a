/*
 * Leaves pages unrotated, unscaled and at full alpha, only shifting them along the paging axis by
 * measuredWidth. With a zero measuredWidth it sets nothing and reports false. Clipping is the one
 * flag reported as enabled.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class HighlightTransformation extends OverviewEffect {
    HighlightTransformation() {
        super(0, 13, "pref_key_transformation_highlight", "@string/transformation_type_highlight");
        setIcon(R.drawable.effect_overview_simple_highlight);
        setTitleRes(R.string.transformation_type_highlight);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        // Stays false for a zero measuredWidth, in which case the matrix and transformation type
        // are left untouched.
        boolean result = false;
        Matrix matrix = t.getMatrix();
        if (measuredWidth != 0) {
            if (horizontal) {
                matrix.postTranslate(measuredWidth, 0.0f);
            } else {
                matrix.postTranslate(0.0f, measuredWidth);
            }
            // TYPE_MATRIX alone, since alpha is never changed here.
            t.setTransformationType(Transformation.TYPE_MATRIX);
            result = true;
        }
        return result;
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
