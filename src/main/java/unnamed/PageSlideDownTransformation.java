/*
 * Fades a page by its absolute offset and slides it across the paging direction in proportion to
 * that offset, while shifting it along the paging axis by measuredWidth. Unlike several sibling
 * effects, it applies the translation even when measuredWidth is zero. The method returns true in
 * every case.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class PageSlideDownTransformation extends OverviewEffect {
    PageSlideDownTransformation() {
        super(9, 6, "pref_key_transformation_page_slide_down", "@string/transformation_type_page_slide_down");
        setIcon(R.drawable.effect_overview_simple_page_slide_down);
        setTitleRes(R.string.transformation_type_page_slide_down);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        final float dx = page.getMeasuredWidth();
        final float dy = page.getMeasuredHeight();
        Matrix matrix = t.getMatrix();
        t.setAlpha(1.0f - Math.abs(percentOffset));
        // In horizontal paging the page drops by its own height times the offset. For example,
        // offset -0.5 on a 400-pixel-tall page moves it down 200. Math.abs makes the direction the
        // same for both signs.
        if (horizontal) {
            matrix.postTranslate(measuredWidth, dy * Math.abs(percentOffset));
        } else {
            matrix.postTranslate(dx * Math.abs(percentOffset), measuredWidth);
        }
        // TYPE_BOTH, so that both the alpha and the translation take effect.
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
        return false;
    }

    @Override
    public boolean isAlphaEnabled() {
        return false;
    }

}
