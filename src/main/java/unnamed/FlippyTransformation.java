/*
 * Turns a page about one of its edges with the shared camera, 75 degrees per unit of offset, while
 * shrinking it toward half size as it moves away. It then shifts the page along the paging axis by
 * measuredWidth. The sign of the offset decides which edge acts as the hinge. Only the matrix is
 * applied, and no cell transformation is done.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class FlippyTransformation extends OverviewEffect {

    FlippyTransformation() {
        super(14, 7, "pref_key_transformation_flippy", "@string/transformation_type_flippy");
        setIcon(R.drawable.effect_overview_simple_flippy);
        setTitleRes(R.string.transformation_type_flippy);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        // The camera is saved and restored around getMatrix because it is a shared static that
        // other effects also use.
        PageEffectRegistry.camera.save();
        if (horizontal) {
            PageEffectRegistry.camera.rotateY(75.0f * percentOffset);
        } else {
            PageEffectRegistry.camera.rotateX(-75.0f * percentOffset);
        }
        PageEffectRegistry.camera.getMatrix(matrix);
        PageEffectRegistry.camera.restore();

        // Scale is 1 at offset 0, 0.75 at ±0.5 and 0.5 at ±1.
        final float scale = 0.5f + (1 - Math.abs(percentOffset)) * 0.5f;
        matrix.preScale(scale, scale);

        // A negative offset hinges on the leading edge, x 0 when horizontal and y 0 when vertical.
        // The pre-translate moves that edge's midpoint to the origin, and the post-translate
        // restores it plus measuredWidth.
        if (percentOffset < 0) {
            if (horizontal) {
                matrix.preTranslate(0.0f, -dy / 2.0f);
                matrix.postTranslate(measuredWidth, dy / 2.0f);
            } else {
                matrix.preTranslate(-dx / 2.0f, 0.0f);
                matrix.postTranslate(dx / 2.0f, measuredWidth);
            }
        } else {
            // A positive offset hinges on the trailing edge instead. It pre-translates by the full
            // width or height, so rotation and scaling happen about that edge's midpoint.
            if (horizontal) {
                matrix.preTranslate(-dx, -dy / 2.0f);
                matrix.postTranslate(dx + measuredWidth, dy / 2.0f);
            } else {
                matrix.preTranslate(-dx / 2f, -dy);
                matrix.postTranslate(dx / 2f, dy + measuredWidth);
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
        return true;
    }

    @Override
    public boolean isAlphaEnabled() {
        return true;
    }

}
