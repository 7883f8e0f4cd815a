package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes images the store downloads.
 */
public class BitmapDecoder {

    /**
     * Decodes the stream; isBasetype asks for the smaller RGB_565 pixel format instead of ARGB_8888.
     */
    public static Bitmap decode(InputStream in, boolean isBasetype) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = isBasetype ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * Decodes the stream at most about width x height, skipping pixels by a power-of-two sample
     * size. The stream is read twice (bounds, then pixels), so it must support mark/reset.
     */
    public static Bitmap decodeSampled(InputStream in, int width, int height, boolean isBasetype) {
        InputStream stream = in.markSupported() ? in : new java.io.BufferedInputStream(in);
        stream.mark(Integer.MAX_VALUE);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, bounds);
        try {
            stream.reset();
        } catch (java.io.IOException e) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = isBasetype ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /** Decodes an image file; null when it is missing or not an image. */
    public static Bitmap decodeFile(String path, boolean isBasetype) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = isBasetype ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Decodes an image file at most about width x height (power-of-two sampling). */
    public static Bitmap decodeScaled(java.io.File file, int width, int height, boolean isBasetype) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = isBasetype ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
