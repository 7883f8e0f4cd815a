/*
 * Rotates a page 45 degrees per unit of offset with the shared camera, slides it along the paging
 * axis by its own size times the offset, and fades it by the absolute offset. It then shifts the
 * page by measuredWidth. A page at offset exactly 0 gets no transformation and false is returned.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class RotateTransformation extends OverviewEffect {

    RotateTransformation() {
        super(8, 5, "pref_key_transformation_rotate", "@string/transformation_type_rotate");
        setIcon(R.drawable.effect_overview_simple_rotate);
        setTitleRes(R.string.transformation_type_rotate);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        boolean result;

        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();

        // At offset 0 the matrix, alpha and type are left untouched, so the centred page does not
        // get the measuredWidth shift either.
        if (percentOffset == 0.0f) {
            result = false;
        } else {
            t.setAlpha(1.0f - Math.abs(percentOffset));
            // The shared camera is saved and restored around its use so its state does not carry
            // into other effects.
            PageEffectRegistry.camera.save();
            if (horizontal) {
                // With offset 0.5 on a 400-wide page, the camera moves 200 along X and turns 22.5
                // degrees about Y.
                PageEffectRegistry.camera.translate(dx * percentOffset, 0.0f, 0.0f);
                PageEffectRegistry.camera.rotateY(45.0f * percentOffset);
            } else {
                // Vertical paging moves by -dy times the offset on the camera Y axis and negates
                // the X rotation.
                PageEffectRegistry.camera.translate(0.0f, -dy * percentOffset, 0.0f);
                PageEffectRegistry.camera.rotateX(-45.0f * percentOffset);
            }
            PageEffectRegistry.camera.getMatrix(matrix);
            PageEffectRegistry.camera.restore();
            // Centring before the camera matrix and un-centring after it makes the rotation happen
            // about the page centre.
            matrix.preTranslate(-dx / 2.0f, -dy / 2.0f);
            if (horizontal) {
                matrix.postTranslate(dx / 2.0f + measuredWidth, dy / 2.0f);
            } else {
                matrix.postTranslate(dx / 2.0f, dy / 2.0f + measuredWidth);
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
        return true;
    }

    @Override
    public boolean isAlphaEnabled() {
        return true;
    }

}
