/*
 * Static helpers that decode an image from a content URI or an open file descriptor at reduced
 * resolution, plus a rotation helper. Decoding makes two passes over the same descriptor. A
 * bounds-only pass reads the width and height, computeSampleSize turns the limits into an
 * inSampleSize, and a second pass decodes the pixels. Failures from opening, I/O or running out of
 * memory give null rather than an exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.FloatMath;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

public class MediaBitmapDecoder {
	/**
	 * Marks a limit as absent; it is also the value a bounds-only decode leaves in outWidth and
	 * outHeight when the image cannot be read.
	 */
	private static final int UNCONSTRAINED = -1;
	/**
	 * On success the source is recycled and the rotated copy is returned. If allocation fails, the
	 * unrotated source comes back, so callers must always use the return value.
	 */
	public static Bitmap rotateBitmap(Bitmap source, int rotation) {
		if (rotation != 0 && source != null) {
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation, source.getWidth() / 2.0f,
					source.getHeight() / 2.0f);
			try {
				Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
						source.getHeight(), matrix, true);
				if (source != bitmap) {
					source.recycle();
                    source = bitmap;
				}
			} catch (OutOfMemoryError e) {
			}
		}
		return source;
	}
	
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeRawSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Small sizes round up to a power of two and larger ones up to a multiple of 8: raw 3
		// gives 4, and raw 12 gives 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeRawSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		float w = options.outWidth;
		float h = options.outHeight;

		// lowerBound keeps the pixel count at or under the cap, and upperBound keeps each side at
		// or above minSideLength. Example: 4000x3000 with a cap of 1,000,000 and no side limit
		// gives ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 :
				(int) FloatMath.ceil(FloatMath.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == UNCONSTRAINED) ? 128 :
				Math.min((int) FloatMath.floor(w / minSideLength),
						(int) FloatMath.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

        if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
        	return upperBound;
        }
	}
	
	public static void closeQuietly(ParcelFileDescriptor fd) {
		if (fd != null) {
			try {
				fd.close();
			} catch (Throwable t) {}
		}
	}
	
	public static Bitmap decodeFromUri(int maxSideLength, int maxNumOfPixels,
			Uri uri, ContentResolver cr, boolean nativeAlloc) {
		ParcelFileDescriptor pfd = null;
		Bitmap bitmap = null;
		
		try {
			pfd = cr.openFileDescriptor(uri, "r");
			final BitmapFactory.Options options = nativeAlloc ? 
					createDecodeOptions() : null;
			bitmap = decodeSampled(maxSideLength, maxNumOfPixels, uri, cr, 
					pfd, options);
		} catch (IOException ignored) {
		} finally {
			closeQuietly(pfd);
		}
		
		return bitmap;
	}
	
	public static Bitmap decodeFromDescriptor(int maxSideLength, int maxNumOfPixels,
			ParcelFileDescriptor pfd, boolean nativeAlloc) {
		final BitmapFactory.Options options = nativeAlloc ? 
				createDecodeOptions() : null;
		return decodeSampled(maxSideLength, maxNumOfPixels, null, null,
				pfd, options);
	}

	public static Bitmap decodeSampled(int maxSideLength, int maxNumOfPixels,
			Uri uri, ContentResolver cr, ParcelFileDescriptor pfd, 
			BitmapFactory.Options options) {
		Bitmap bitmap = null;
		
		try {
			// A null descriptor is opened from the URI. The descriptor is closed in finally on
			// every path, so a descriptor passed in by the caller is unusable afterwards.
			if (pfd == null) pfd = openDescriptor(uri, cr);
			if (pfd == null) return null;
			if (options == null) options = new BitmapFactory.Options();
			FileDescriptor fd = pfd.getFileDescriptor();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, options);
			if (options.mCancel || options.outWidth == UNCONSTRAINED
					|| options.outHeight == UNCONSTRAINED) {
				return null;
			}
			options.inSampleSize = computeSampleSize(options, maxSideLength,
					maxNumOfPixels);
			// The same options object is reused, so inJustDecodeBounds must be cleared; otherwise
			// the second pass would again return no pixels.
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
		} catch (OutOfMemoryError e) {
			Log.e("Util", "Got oom exception ", e);
		} finally {
			closeQuietly(pfd);
		}
		
		return bitmap;
	}

	private static ParcelFileDescriptor openDescriptor(Uri uri, 
			ContentResolver cr) {
		ParcelFileDescriptor pfd = null;
		try {
			pfd = cr.openFileDescriptor(uri, "r");
		} catch (IOException ignored) {
		}
		return pfd;
	}
	
	public static boolean equalStrings(String s1, String s2) {
		return ((s1 == s2) || s1.equals(s2));
	}

	public static BitmapFactory.Options createDecodeOptions() {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Sets the hidden inNativeAlloc flag by reflection.
		LauncherUtils.setPrivateField(options, options.getClass(),
				"inNativeAlloc", true);
		return options;
	}
}
