/*
 * One BitmapPool node: an ARGB_8888 bitmap sized by the static width and height shared by every
 * node, its list links, and the listener currently using it.
 */
package unnamed;

import android.graphics.Bitmap;

public class PooledBitmap {
	static int width;
	static int height;
	protected PooledBitmap prev;
	protected PooledBitmap next;
	public Bitmap bitmap;
	public BitmapListener listener;


	protected PooledBitmap() {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Only a live bitmap notifies its listener and is recycled; a second call does nothing.
	 */
	protected void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			if (listener != null) {
				listener.onDetached(this);
				listener = null;
			}
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void setListener(BitmapListener listener) {
		// Swapping owners calls onDetached on the old listener before onAttached on the new one;
		// passing the same listener does nothing.
		if (listener != this.listener) {
			if (this.listener != null) {
				this.listener.onDetached(this);
				this.listener = null;
			}
			if (listener != null) {
				listener.onAttached(this);
				this.listener = listener;
			}
		}
	}
}
