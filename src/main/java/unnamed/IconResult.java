package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Output container for the implementation of IconLoader.loadIcon.
 */
class IconResult {
	/**
	 * The drawable for the icon.
	 */
	Drawable drawable;
	/**
	 * Whether the icon should be drawn with a background.
	 */
	boolean needsBackground;
	
	/**
	 * The result object is shared, so this drops the reference once the caller has read it.
	 */
	void clearDrawable() {
		drawable = null;
	}
}
