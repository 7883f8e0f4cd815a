package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * Base for a picture source that loads one bitmap and keeps files keyed by a stamp.
 */
public abstract class AbstractPictureSource {
	protected final Context context;
	protected final String name;
	protected PictureTemplate template;

	public AbstractPictureSource(Context context, PictureTemplate template, String name) {
		this.context = context;
		this.name = name;
		this.template = template;
	}

	public String getName() {
		return name;
	}

	public abstract Bitmap loadBitmap();

	public abstract String getFilePath(long stamp);

	/**
	 * This default ignores the size, density and scale arguments. It uses the bitmap's
	 * non-transparent area, or the template thumbnail's layout bounds when no bitmap loads.
	 */
	public Rect computeBounds(int width, int height, float screenDensity, float scaleFactor) {
		Rect bounds;
		final Bitmap original = loadBitmap();
		if (original == null) {
			bounds = new Rect();
			template.getThumbnail(true).getOpticalInsets(bounds);
		} else {
			bounds = computeContentBounds(original);
		}
		return bounds;
	}

	public abstract boolean hasFile(long stamp);

	/**
	 * A missing file is skipped silently, and the result of delete is ignored.
	 */
	public void deleteFile(long stamp) {
		final String path = getFilePath(stamp);

		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	};

	public abstract int getSize();

	public abstract int getKind();

	public abstract int getRevision();

	/**
	 * Bounds of the pixels with nonzero alpha. Right and bottom are the last such pixel,
	 * inclusive. For example, a 10x10 bitmap with only (3,4) set gives 3,4,3,4. A fully
	 * transparent bitmap gives an empty Rect.
	 */
	protected Rect computeContentBounds(Bitmap source) {
		final Bitmap.Config config = source.getConfig();
		Rect bounds;

		final int m = source.getWidth();
		// n is the pixel count, and each buffer holds one element per pixel, indexed row by row (x
		// = i % width).
		final int n = m * source.getHeight();
		int y, x;
		boolean found = false;
		if (config == Bitmap.Config.ALPHA_8) {
			final ByteBuffer buffer = ByteBuffer.allocate(n);
			source.copyPixelsToBuffer(buffer);
			final byte[] a = buffer.array();
			bounds = new Rect();
			for (int i = 0; i < n; i++) {
				if (a[i] != 0) {
					x = i % m;
					y = i / m;
					bounds.left = found ? Math.min(bounds.left, x) : x;
					bounds.top = found ? Math.min(bounds.top, y) : y;
					found = true;
					bounds.right = Math.max(bounds.right, x);
					bounds.bottom = Math.max(bounds.bottom, y);
				}
			}
			buffer.clear();
		} else if (config == Bitmap.Config.ARGB_4444) {
			final ShortBuffer buffer = ShortBuffer.allocate(n);
			source.copyPixelsToBuffer(buffer);
			final short[] a = buffer.array();
			bounds = new Rect();
			for (int i = 0; i < n; i++) {
				// The code treats the top 4 bits of each pixel as alpha.
				if (a[i] >> 12 != 0) {
					x = i % m;
					y = i / m;
					bounds.left = found ? Math.min(bounds.left, x) : x;
					bounds.top = found ? Math.min(bounds.top, y) : y;
					found = true;
					bounds.right = Math.max(bounds.right, x);
					bounds.bottom = Math.max(bounds.bottom, y);
				}
			}
			buffer.clear();
		} else if (config == Bitmap.Config.ARGB_8888) {
			final IntBuffer buffer = IntBuffer.allocate(n);
			source.copyPixelsToBuffer(buffer);
			final int[] a = buffer.array();
			bounds = new Rect();
			for (int i = 0; i < n; i++) {
				// The code treats the top 8 bits of each pixel as alpha.
				if (a[i] >> 24 != 0) {
					x = i % m;
					y = i / m;
					bounds.left = found ? Math.min(bounds.left, x) : x;
					bounds.top = found ? Math.min(bounds.top, y) : y;
					found = true;
					bounds.right = Math.max(bounds.right, x);
					bounds.bottom = Math.max(bounds.bottom, y);
				}
			}
			buffer.clear();
		} else {
			// Other configs fall back to the bitmap's layout bounds.
			bounds = new Rect();
			source.getOpticalInsets(bounds);
		}

		return bounds;
	}

	public boolean isValid() {
		return true;
	}
};
