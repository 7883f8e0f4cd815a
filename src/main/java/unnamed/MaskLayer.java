package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A layer drawn on top of theme icons.
 */
class MaskLayer extends DrawableHolder {

	public MaskLayer(Drawable drawable) {
		super(drawable);
	}
	
	/**
	 * Clears {@code this.drawable} if {@code drawBackground} is true.
	 * 
	 * @param drawBackground {@code true} if the background is picked to fit the icon
	 */
	void clearDrawable(boolean drawBackground) {
		// Once a background is picked for the icon, the theme foreground overlay is not drawn.
		if (drawBackground) {
			this.drawable = null;
		}
	}
}
