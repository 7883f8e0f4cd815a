package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * The drawable is stretched over IconRenderer.drawBounds. A null drawable draws nothing.
 */
class DrawableHolder {
	protected Drawable drawable;

	public DrawableHolder(Drawable drawable) {
		this.drawable = drawable;
	}
	
	/**
	 * Draws this layer on a canvas within the icon's draw bounds, if it has a drawable.
	 *
	 * @param canvas The canvas to draw the drawable on
	 */
	void drawDrawable(Canvas canvas) {
		if (this.drawable != null) {
			this.drawable.setBounds(IconRenderer.drawBounds);
			this.drawable.draw(canvas);
		}
	}
}
