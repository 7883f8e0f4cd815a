/*
 * Fades a page out as it moves away from the centred position, with alpha equal to 1 minus the
 * absolute offset. It also shifts the page along the paging axis by the given measuredWidth. The
 * scale, clip, reversal and alpha flags all report false, and cell-level transformation is
 * declined by returning false.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class CrossFadeTransformation extends OverviewEffect {
    CrossFadeTransformation() {
        super(4, 2, "pref_key_transformation_corss_fade", "@string/transformation_type_crossfade");
        setIcon(R.drawable.effect_overview_simple_crossfade);
        setTitleRes(R.string.transformation_type_crossfade);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        // Alpha falls linearly with distance: offset 0 gives 1.0, offset ±0.5 gives 0.5, and
        // offset ±1 gives fully transparent.
        t.setAlpha(1.0f - Math.abs(percentOffset));

        Matrix matrix = t.getMatrix();
        // With a zero width there is nothing to translate, so only alpha is applied. Otherwise the
        // matrix change has to be declared with TYPE_BOTH, or it would be ignored.
        if (measuredWidth != 0) {
            if (horizontal) {
                matrix.postTranslate(measuredWidth, 0.0f);
            } else {
                // In vertical mode the same measuredWidth value is used as the vertical offset.
                matrix.postTranslate(0.0f, measuredWidth);
            }
            t.setTransformationType(Transformation.TYPE_BOTH);
        } else {
            t.setTransformationType(Transformation.TYPE_ALPHA);
        }
        return true;
    }

    @Override
    public boolean isScaleEnabled() {
        return false;
    }

    @Override
    public boolean applyCellTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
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
