/*
 * Base for page transition effects. It holds an id, a column count, a preference key, a title, and
 * icon and title resources. Subclasses supply page and cell transformations and the flags for
 * alpha, scale, clip and reversal. transform delegates to the cell transformation, and
 * needsFiltering follows the scale flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

public abstract class OverviewEffect implements ChildTransformer {

	public final int columns;

	public final String key;

	public final String title;

	public final int id;

	/**
	 * Icon and title resource ids stay 0 until their setters are called.
	 */
	private int icon;

	private int titleRes;

	/**
	 * The title keeps the text after the first '/': "string/transformation_type_swirl" becomes
	 * "transformation_type_swirl", and a title with no slash is kept whole because indexOf returns
	 * -1.
	 */
	public OverviewEffect(int id, int columns, String key, String title) {
		this.id = id;
		this.columns = columns;
		this.key = key;
		// Callers look the title up by its resource name, without the "@string/" reference prefix.
		this.title = title.substring(title.indexOf('/') + 1);
	}

	public void setIcon(int res) {
		icon = res;
	}

	public int getIcon() {
		return icon;
	}

	public void setTitleRes(int res) {
		titleRes = res;
	}

	public int getTitleRes() {
		return titleRes;
	}

	@Override
	public String toString() {
		return "id: " + id + "  key: " + key + "  title: " + title;
	}

	public abstract boolean isAlphaEnabled();

	public abstract boolean applyTransformation(ViewGroup parent, View child, Transformation t, float percent,
			int dimension, int pageIndex, boolean isHorizontal);

	public abstract boolean isScaleEnabled();

	public abstract boolean applyCellTransformation(ViewGroup parent, View child, Transformation t, float percent,
            int dimension, int pageIndex, boolean isHorizontal);

    public abstract boolean isClipEnabled();

    public abstract boolean isReversed();

    /** A cell of a scrolling page takes the effect's cell transformation. */
    public boolean transform(ViewGroup parent, View child, Transformation t, float offset, int dimension,
            int option, boolean horizontal) {
        // The option argument is passed on as the page index.
        return applyCellTransformation(parent, child, t, offset, dimension, option, horizontal);
    }

    /** Scaled cells are drawn with bitmap filtering. */
    public boolean needsFiltering() {
        return isScaleEnabled();
    }
}
