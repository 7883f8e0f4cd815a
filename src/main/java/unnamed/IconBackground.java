package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Holds the theme background. When drawBackground is set, it is replaced by one picked for the
 * icon.
 */
class IconBackground extends DrawableHolder {
	protected Context context;

	public IconBackground(Context context, Drawable drawable) {
		super(drawable);
		this.context = context;
	}

	/**
	 * Update this layer for {@code drawBackground}.
	 *
	 * @param drawBackground if {@code true}, this layer's drawable is picked to fit the icon
	 * @param iconLayer icon layer whose picked background is used; if it has none, it is drawn into {@code bitmap} to pick one
	 * @param canvas canvas drawing into {@code bitmap}
	 * @param bitmap bitmap used for picking, cleared afterwards
	 */
	void updateBackground(boolean drawBackground, IconLayer iconLayer, Canvas canvas, Bitmap bitmap) {
		if (drawBackground) {
			int backgroundId = iconLayer.backgroundColor;
			// A value of 0 or below means the layer picked nothing, so the icon is drawn and
			// sampled instead. The erase then stops those pixels staying under the final layers.
			if (backgroundId <= 0) {
				iconLayer.draw(canvas);
				backgroundId = IconBackgroundPicker.getBackgroundForBitmap(this.context, bitmap);
				bitmap.eraseColor(0);
			}
			this.drawable = LauncherUtils.getDrawable(context, backgroundId);
		}
	}
}
