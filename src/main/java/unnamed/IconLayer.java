package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

/**
 * A class for representing a drawable that makes up one level of the icon stack.
 */
class IconLayer {
	/**
	 * The background picked for this layer, or -1. Only set if the layer is a PaintDrawable or a bitmap no larger than the icon.
	 */
	int backgroundColor = -1;
	/**
	 * One instance is made per render and is used while the renderer's lock is held.
	 */
	private Context context;
	private Drawable drawable;
	
	/**
	 * A bitmap drawn in place of this layer's drawable, if set.
	 */
	Bitmap bitmap;
	
	public IconLayer(Context context, Drawable drawable) {
		this.context = context;
		this.drawable = drawable;
	}
	
	/**
	 * Computes the layer bounds for the drawable, centered in the bitmap.
	 * 
	 * @param drawBackground If {@code true}, a background is picked from the drawable where possible
	 * @param iconWidth Width available for the icon
	 * @param iconHeight Height available for the icon
	 * @param bitmapWidth Width of the bitmap the icon is centered in
	 * @param bitmapHeight Height of the bitmap the icon is centered in
	 */
	void computeBounds(boolean drawBackground, int iconWidth, int iconHeight, int bitmapWidth, int bitmapHeight) {
		// Setting the intrinsic size to the available area means the fitting below leaves a
		// PaintDrawable at that size.
		if (this.drawable instanceof PaintDrawable) {
			PaintDrawable painter = (PaintDrawable) drawable;
			painter.setIntrinsicWidth(iconWidth);
			painter.setIntrinsicHeight(iconHeight);
			if (drawBackground) {
				backgroundColor = IconBackgroundPicker.getBackgroundForColor(context, painter.getPaint().getColor());
			}
		} else if (this.drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) this.drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			// Bitmaps without a density get the screen's density, so their intrinsic size is in
			// screen pixels.
			if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
				bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
			}
			if (drawBackground && bitmap.getWidth() <= iconWidth && bitmap.getHeight() <= iconHeight) {
				backgroundColor = IconBackgroundPicker.getBackgroundForBitmap(context, bitmap);
			}
		}

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		// A drawable with no intrinsic size, such as -1, fills the whole available area.
		if (width > 0 && height > 0) {
			if (iconWidth < width || iconHeight < height) {
				// This shrinks the drawable and keeps its aspect ratio: 96x64 into 48x48 gives
				// 48x32. A square drawable takes the full area.
				float ratio = (float) width / height;

				if (width > height) {
					iconHeight = (int) (iconWidth / ratio);
				} else if (height > width) {
					iconWidth = (int) (iconHeight * ratio);
				}
			} else if (width < iconWidth && height < iconHeight) {
				// This grows the drawable by the smaller factor: 24x16 into 48x48 uses min(2, 3) =
				// 2, giving 48x32.
				float ratio = Math.min(
						(float)iconWidth / width, 
						(float)iconHeight / height);
				iconWidth = (int) (width * ratio);
				iconHeight = (int) (height * ratio);
			}
		}

		// Only the width is made even, so the horizontal centring lands on whole pixels. For
		// example, 47 becomes 46, which gives left = 2 in a 50-pixel bitmap.
		if (iconWidth % 2 == 1) {
			iconWidth--;
		}
		int left = (bitmapWidth-iconWidth)/2;
		int top = (bitmapHeight-iconHeight)/2;
		IconRenderer.layerBounds.set(left, top, left +iconWidth, top +iconHeight);
	}

	/**
	 * Draws this layer on the specified canvas: the replacement bitmap if set, otherwise
	 * the drawable within the layer bounds, restoring its previous bounds afterwards.
	 * @param canvas The canvas to draw this drawable
	 */
	void draw(Canvas canvas) {
		if (bitmap != null) {
			// The replacement bitmap is full-size and is drawn at the origin without scaling.
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
		} else {
			// The drawable's own bounds are restored, because the same drawable may be used
			// elsewhere.
			IconRenderer.savedBounds.set(drawable.getBounds());
			drawable.setBounds(IconRenderer.layerBounds);
			drawable.draw(canvas);
			drawable.setBounds(IconRenderer.savedBounds);
		}
	}
}
