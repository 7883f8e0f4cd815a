/*
 * Rotates a page about an axis placed half the page width behind it, so neighbouring pages look
 * like faces of a cube seen from outside. At the same time it fades the page by the absolute
 * offset and scales it along Y. The shared camera in PageEffectRegistry builds the 3D rotation,
 * and 2D matrix steps then centre, scale and shift the result. The reversed and alpha flags report
 * true.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class CubeOutsideTransformation extends OverviewEffect {
    CubeOutsideTransformation() {
        super(3, 1, "pref_key_transformation_cube_outside", "@string/transformation_type_cube_outside");
        setIcon(R.drawable.effect_overview_simple_cube_outside);
        setTitleRes(R.string.transformation_type_cube_outside);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        float dx = page.getMeasuredWidth();
        float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        t.setAlpha(1.f - Math.abs(percentOffset));
        // The camera is a static shared through PageEffectRegistry, so its state is saved here and
        // restored after getMatrix; otherwise later effects would inherit this rotation.
        PageEffectRegistry.camera.save();
        // Pushing the page forward by half its width, rotating, then pulling back puts the pivot
        // behind the page. Offset 1 gives -90 degrees, a full quarter turn.
        PageEffectRegistry.camera.translate(0.0f, 0.0f, dx / 2.0f);
        if (horizontal) {
            PageEffectRegistry.camera.rotateY(-90.0f * (percentOffset));
        } else {
            PageEffectRegistry.camera.rotateX(-90.0f * (percentOffset));
        }

        PageEffectRegistry.camera.translate(0.0f, 0.0f, -dx / 2.0f);
        PageEffectRegistry.camera.getMatrix(matrix);
        PageEffectRegistry.camera.restore();

        // The scale dips toward the middle: offset 0 gives 1.0 and offset 0.5 gives 0.9. Above 0.5
        // it climbs as 0.8 plus 0.2 times the offset, so offset 1 gives 1.0 again.
        float scale = (Math.abs(percentOffset) > 0.5f) ? 0.8f + 0.2f * Math.abs(percentOffset)
                : 1.0f - 0.2f * Math.abs(percentOffset);

        if (horizontal) {
            // Pre-translating by minus half the size makes the camera rotation act about the page
            // centre. The post-translate moves the centre back, shifted by offset times width; for
            // example, offset 0.5 places the centre at a full width instead of half.
            matrix.preTranslate(-dx / 2.0f, -dy / 2.0f);
            matrix.postScale(1.0f, scale);
            matrix.postTranslate((1.0f + 2 * percentOffset) * dx / 2.0f, dy / 2.0f);
        } else {
            // The vertical branch swaps width and height in the centring and still scales only the
            // Y axis.
            matrix.preTranslate(-dy / 2.0f, -dx / 2.0f);
            matrix.postScale(1.0f, scale);
            matrix.postTranslate(dy / 2.0f, (1.0f + 2 * percentOffset) * dx / 2.0f);
        }

        if (measuredWidth != 0) {
            if (horizontal) {
                matrix.postTranslate(measuredWidth, 0.0f);
            } else {
                matrix.postTranslate(0.0f, measuredWidth);
            }
        }
        t.setTransformationType(Transformation.TYPE_BOTH);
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
