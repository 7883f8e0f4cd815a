package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;

/**
 * Page transition that only translates the page with its matrix; alpha and scale are off and
 * clipping is on.
 */
class SwirlTransformation extends OverviewEffect {
	SwirlTransformation() {
		super(25, 12, "pref_key_transformation_swirl", "string/transformation_type_swirl");
		setIcon(R.drawable.effect_overview_simple_swirl);
		setTitleRes(R.string.transformation_type_swirl);
	}

	@Override
	public boolean applyTransformation(ViewGroup parent, View child,
			Transformation t, float percent, int dimension, int pageIndex, boolean isHorizontal) {
		int width = child.getMeasuredWidth();
		int height = child.getMeasuredHeight();
		Matrix m = t.getMatrix();
		if (isHorizontal) {
			// The offset is the page fraction plus dimension: width 400, percent -0.25, dimension
			// 0 gives -100 px.
			m.postTranslate(width * percent + dimension, 0);
		} else {
			m.postTranslate(0, height * percent + dimension);
		}
		t.setTransformationType(Transformation.TYPE_MATRIX);
		return true;
	}

    @Override
    public boolean isAlphaEnabled() {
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

    /**
     * Walks each cell's view along the path steps; abs(percent) * size gives the whole steps
     * passed, and the fraction is progress into the next one. On a 4x4 grid, percent 0.3 becomes
     * -0.7, and 0.7 * 16 = 11.2 means 11 whole steps plus 0.2 of the twelfth.
     */
    @Override
    public boolean applyCellTransformation(ViewGroup parent, View child,
            Transformation t, float percent, int dimension, int pageIndex, boolean isHorizontal) {
	    Matrix m = t.getMatrix();

	    final ItemInfo info = (ItemInfo) child.getTag();
	    // Returns false and leaves the matrix untouched for an empty parent or a cell outside the
	    // grid.
	    if (parent.getChildCount() == 0) {
		    return false;
	    }
	    final CellLayout cl = (CellLayout) parent;

	    // the zoom param is only for items spanning more than one cell
	    float zoom = info.spanX > 1 || info.spanY > 1 ? 1.0f / Math.max(info.spanX, info.spanY) : 0.0f;
	    final int cellX = info.cellX, cellY = info.cellY, countX = cl.getCountX(), countY = cl.getCountY();
	    if (cellX < 0 || cellX >= countX || cellY < 0 || cellY >= countY) {
		    return false;
	    }
	    final int size = countX * countY;
	    final int stepY = cl.getCellPitchY(), stepX = cl.getCellPitchX();
	    // dirX & dirY count the whole cells passed along the path, deltX & deltY give the direction of the partial step
	    // pathDirectionStart is 0 when percent is positive
	    int pathDirectionStart = 1, dirX = 0, dirY = 0;
	    if (percent > 0) {
		    // Shifts positive percent into [-1, 0), so the absolute-value math below serves both
		    // directions.
		    percent -= 1;
		    pathDirectionStart = 0;
	    }
	    final int[][] steps = PageEffectRegistry.buildPathSteps(countX, countY);
	    final int index = PageEffectRegistry.pathCoords[cellX][cellY];
	    // accumulate the whole steps already taken along the path, starting at the view's own position
	    for (int i = 0, c = (int) (Math.abs(percent) * size); i < c; i++) {
		    // Wraps modulo size, so the walk loops back to the start of the path.
		    dirX += steps[(i + index) % size][0];
		    dirY += steps[(i + index) % size][1];
	    }
	    int deltX = 0, deltY = 0;
	    // when the animation process takes effect, the view may be in a next cell or current cell, and goes away;
	    if (((int) (Math.abs(percent) * size)) + index == size - 1) {
		    if (pathDirectionStart == 0) {
			    // The index here equals size - 1, so no wrap is needed.
			    dirX += steps[(((int) (Math.abs(percent) * size)) + index)][0] - 1;
			    deltX = 1;
			    dirY += steps[(((int) (Math.abs(percent) * size)) + index)][1];
		    } else {
			    // Fades over the partial step: a fraction of 0.25 gives alpha 0.75.
			    t.setAlpha(1 - (Math.abs(percent) * size - (int)(Math.abs(percent) * size)));
		    }
	    } else {
		    deltX = steps[(((int) (Math.abs(percent) * size)) + index) % size][0];
		    deltY = steps[(((int) (Math.abs(percent) * size)) + index) % size][1];
	    }
	    // hide the view when its position along the path is out of range
	    if (pathDirectionStart == 1) {
		    if (((int) (Math.abs(percent) * size)) + index >= size) {
			    t.setAlpha(0);
		    }
	    } else {
		    if (((int) (Math.abs(percent) * size)) + index <= size - 2) {
			    t.setAlpha(0);
		    }
	    }
	    if (zoom != 0) {
		    if ((int)(Math.abs(percent) * size) == 0) {
			    // Only during the first step does zoom ease from 1 toward 1/span: span 2 at
			    // fraction 0.5 gives 0.75. After that it stays at 1/span.
			    zoom = 1 + (zoom - 1) * (Math.abs(percent) * size - (int)(Math.abs(percent) * size));
		    }
		    m.preScale(zoom, zoom);
	    }
	    // Whole steps times step size, plus the partial step in its direction.
	    m.postTranslate(dirX * stepX + deltX*stepX*(Math.abs(percent) * size - (int)(Math.abs(percent) * size)),
				        dirY * stepY + deltY*stepY*(Math.abs(percent) * size - (int)(Math.abs(percent) * size)));
	    // Uses both matrix and alpha, because alpha may be set above.
	    t.setTransformationType(Transformation.TYPE_BOTH);
	    return true;
    }
}
