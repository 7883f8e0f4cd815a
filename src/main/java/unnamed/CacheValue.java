/*
 * Holds one cached payload, either raw bytes or a bitmap, and reports an estimated size for cache
 * accounting.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 *
 * 缓存中的最小单元 ，可以这么理解 缓存由N个值组成
 *
 */
public class CacheValue implements SizedItem {

	private static final long serialVersionUID = 1L;

	private byte[] data;

	private Bitmap bitmap;

	public CacheValue(byte[] data) {
		this.data = data;
	}

	public CacheValue(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


	@Override
	public int getSize() {
		// Raw bytes take precedence when both payloads are present. A bitmap is estimated at 4
		// bytes per pixel plus 8, so a 100 by 50 bitmap gives 20008.
		int size = 0;
		if (data != null) {
			size = data.length;
		} else if (bitmap != null) {
			size = bitmap.getWidth() * bitmap.getHeight() * 4 + 8;
		}
		return size;
	}

	public byte[] getData() {
		return data;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isEmpty() {
		return data == null && bitmap == null;
	}

}
