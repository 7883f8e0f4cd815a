/*
 * Leaves pages at zero or negative offset untransformed and returns false for them. A page with
 * positive offset shrinks toward 60% size, fades by the offset and slides further along the paging
 * axis, so it seems to drop behind. Every flag reports false and there is no cell transformation.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class StackTransformation extends OverviewEffect {

    StackTransformation() {
        super(7, 4, "pref_key_transformation_stack", "@string/transformation_type_stack");
        setIcon(R.drawable.effect_overview_simple_stack);
        setTitleRes(R.string.transformation_type_stack);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        boolean result;
        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        if (percentOffset <= 0.0f) {
            result = false;
        } else {
            t.setAlpha(1.0f - percentOffset);
            // Scale is 1 at offset 0, 0.8 at 0.5 and 0.6 at 1.
            float scale = 0.6f + 0.4f * (1 - percentOffset);
            matrix.setScale(scale, scale);
            if (horizontal) {
                // The shift along the paging axis is three times the size lost, plus
                // measuredWidth. The cross-axis shift is half the size lost, which re-centres the
                // shrunk page on that axis. For example, a 400-wide page at scale 0.8 moves 240
                // plus measuredWidth.
                matrix.postTranslate(measuredWidth + (dx * (1 - scale) * 3), (dy * (1 - scale) * 0.5f));
            } else {
                matrix.postTranslate((dx * (1 - scale) * 0.5f), measuredWidth + (dy * (1 - scale) * 3));
            }
            t.setTransformationType(Transformation.TYPE_BOTH);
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
        return false;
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
