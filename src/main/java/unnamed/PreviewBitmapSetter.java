/*
 * Runnable posted to the preview image view that shows a loaded bitmap and clears the view's
 * background, skipping null or recycled bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

class PreviewBitmapSetter implements Runnable {
	final PreviewImageHolder holder;
	final Bitmap bitmap;
	PreviewBitmapSetter(PreviewImageHolder holder, Bitmap bitmap) {
		this.holder = holder;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		if (bitmap != null && !bitmap.isRecycled()) {
			holder.image.setImageBitmap(bitmap);
			holder.image.setBackgroundDrawable(null);
		}
	}
}
