package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

/**
 * Fills the transformation of one child of a page while the page scrolls; offset runs from -1 to
 * 1 as the page crosses the screen.
 */
public interface ChildTransformer {
    boolean transform(ViewGroup parent, View child, Transformation t, float offset, int dimension,
            int option, boolean horizontal);

    boolean needsFiltering();
}
