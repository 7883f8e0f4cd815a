/*
 * Static helpers that decode, scale, crop, rotate, mirror and add reflections to bitmaps, and
 * capture views as bitmaps. The thin wrappers createScaledBitmap, copyBitmap, createBitmap,
 * createBitmapWithMatrix and cropBitmap each catch one OutOfMemoryError, call LauncherUtils.runGc
 * and retry the same call once, so a second failure reaches the caller. The higher-level methods
 * build on those wrappers: centerCropBitmap scales and then crops, processBitmap stacks an icon
 * over its createReflection, and captureView copies the drawing cache through redrawBitmap or
 * copyBitmap. The only shared state is a soft-referenced int buffer that obtainPixelBuffer hands
 * out and findFirstOpaquePixel fills.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;


import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class BitmapUtils {

    /**
     * Sets decode options that use less memory: RGB_565 drops the alpha channel and takes half the
     * bytes of ARGB_8888, and the purgeable and input-shareable flags let the decoded pixels be
     * reclaimed. A null argument gets a fresh Options object; otherwise the given object is
     * changed in place and returned, so settings made earlier, such as inSampleSize, are kept.
     */
    public static BitmapFactory.Options optimizeOptions(BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inPurgeable = true;
        options.inPreferredConfig = Config.RGB_565;
        options.inDither = false;
        options.inInputShareable = true;
        return options;
    }

    /**
     * Both sides are truncated toward zero, e.g. 101x75 at scale 0.5 gives 50x37.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean filter) {
        int targetWidth = (int) (bitmap.getWidth() * scale);
        int targetHeight = (int) (bitmap.getHeight() * scale);
        return createScaledBitmap(bitmap, targetWidth, targetHeight, filter);
    }

    public static Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight, boolean filter) {
        Bitmap result = null;
        try {
            result = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, filter);
        } catch (OutOfMemoryError e) {
            LauncherUtils.runGc();
            result = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, filter);
        }
        return result;
    }

    /**
     * Scales the bitmap so that it covers w x h with its aspect ratio kept, then crops the centre.
     * Example: 200x100 to 50x50 gives scaleX 4 and scaleY 2, so scale 2, a scaled size of 100x50,
     * offsets (25, 0), and a 50x50 crop taken from x 25.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) return null;

        Bitmap source = bitmap;

        final float sourceWidth = source.getWidth();
        final float sourceHeight = source.getHeight();
        final float scaleX = sourceWidth / w;
        final float scaleY = sourceHeight / h;

        // The smaller ratio makes both scaled sides reach w and h (up to truncation), so the crop
        // fills the target.
        final float scale = Math.min(scaleX, scaleY);

        int sw = (int) (sourceWidth / scale);
        int sh = (int) (sourceHeight / scale);
        // If truncation leaves a side short of its target, the offset clamps to 0 and the Math.min
        // below shrinks the crop to match.
        int sx = Math.max((sw - w) / 2, 0);
        int sy = Math.max((sh - h) / 2, 0);

        Bitmap scaledBitmap = createScaledBitmap(bitmap, sw, sh, false);

        Bitmap result = cropBitmap(scaledBitmap, sx, sy,
                Math.min(w, sw), Math.min(h, sh));

        // The intermediate is recycled only when it is neither the returned crop (createBitmap can
        // hand back its source) nor the caller's bitmap (createScaledBitmap can return its input
        // when the size is unchanged).
        if (result != scaledBitmap && scaledBitmap != source) {
            recycleBitmap(scaledBitmap);
        }
        return result;
    }

    /**
     * Rotates about the centre, and createBitmap grows the output to the rotated bounds, so 90
     * degrees on a 100x40 bitmap gives 40x100. A rotation of 0 or a null input returns b
     * unchanged. With recycleBitmap the input is recycled only when a different bitmap came back.
     * Running out of memory returns null and leaves the input intact.
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees, boolean recycleBitmap) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            Bitmap rotated = null;
            try {
                rotated = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (recycleBitmap) {
                    if (b != rotated) {
                        b.recycle();
                        b = rotated;
                    }
                } else {
                    b = rotated;
                }
            } catch (OutOfMemoryError ex) {
                // Not enough memory to rotate
                b = null;
            }
        }

        return b;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            LauncherUtils.runGc();
            bmp = Bitmap.createBitmap(bitmap);
        }
        return bmp;
    }

    public static Bitmap createBitmapWithMatrix(Bitmap source, int x, int y, int width, int height,
                                                Matrix m, boolean filter) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (OutOfMemoryError e) {
            LauncherUtils.runGc();
            result = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        }
        return result;
    }

    public static Bitmap createBitmap(int width, int height, Config config) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            LauncherUtils.runGc();
            result = Bitmap.createBitmap(width, height, config);
        }
        return result;
    }

    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(source, x, y, width, height);
        } catch (OutOfMemoryError e) {
            LauncherUtils.runGc();
            result = Bitmap.createBitmap(source, x, y, width, height);
        }
        return result;
    }

    /**
     * Stretches the whole bitmap into a new dstWidth x dstHeight bitmap of the given config and
     * keeps its density. If allocation still fails after createBitmap's retry, the input itself is
     * returned, so callers compare by identity to detect failure, as captureView does.
     */
    public static Bitmap redrawBitmap(Bitmap bitmap, int dstWidth, int dstHeight, Config config) {
        try {
            Bitmap b = createBitmap(dstWidth, dstHeight, config);
            b.setDensity(bitmap.getDensity());
            Canvas c = new Canvas(b);
            Paint p = new Paint();
            p.setDither(true);
            p.setAntiAlias(true);
            c.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, dstWidth, dstHeight), p);

            bitmap = b;
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * Returns the bottom part of the image, given as a fraction by percent, flipped upside down
     * and faded from about half opacity at its top row to transparent. Example: height 100 and
     * percent 0.25 take rows 75 to 99 and give a bitmap 25 pixels high. A null or recycled input
     * is returned as it is.
     */
    public static Bitmap createReflection(Bitmap srcBitmap, float percent) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return srcBitmap;
        }
        final int width = srcBitmap.getWidth();
        final int height = srcBitmap.getHeight();
        final int reflectionHeight = (int) (height * percent);
        Matrix m = new Matrix();
        m.preScale(1, -1);

        Bitmap b = createBitmapWithMatrix(srcBitmap, 0, height - reflectionHeight,
                width, reflectionHeight, m, false);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setShader(new LinearGradient(0, 0, 0, reflectionHeight,
                0x80ffffff,
                0x00ffffff, Shader.TileMode.CLAMP));
        // DST_IN keeps the reflection's colours and multiplies their alpha by the gradient's
        // alpha, so none of the gradient's white shows.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(0, 0, width, reflectionHeight, p);

        return b;
    }

    /**
     * A BitmapDrawable gives back the very bitmap it draws, so the caller must not recycle it
     * while the drawable is in use. Other drawables are drawn onto a new ARGB_8888 bitmap of their
     * intrinsic size. Any failure, including a drawable with no intrinsic size (-1), yields null,
     * as does a null drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapWrapperDrawable) {
            bitmap = ((BitmapWrapperDrawable) drawable).getBitmap();
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable == null) {
        } else {
            try {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.draw(canvas);
            } catch (Throwable e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Turns an OutOfMemoryError that escapes captureView's own retries into null.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap b = null;
        try {
            b = captureView(view, 1);
        } catch (OutOfMemoryError e) {
            b = null;
        }
        return b;
    }

    /**
     * attempt is the attempt number and starts at 1. The view's cache flag, background colour and
     * quality are changed temporarily and restored on both paths.
     */
    public static Bitmap captureView(View view, int attempt) {
        final boolean originalCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        final int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        final int quality = view.getDrawingCacheQuality();
        // A cache built with a non-zero background colour is thrown away, so that the rebuild uses
        // the transparent background set above.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        Bitmap existingCache = view.getDrawingCache(true);
        // On the retry, a view with no live cache is built at low drawing-cache quality to need
        // less memory.
        if ((attempt > 1) && !isAlive(existingCache)) {
            view.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_LOW);
        }

        view.buildDrawingCache(true);

        Bitmap cache = view.getDrawingCache(true);
        Bitmap result = null;
        // When no cache could be built, the view's settings are restored first, then one GC and a
        // second attempt follow. A failed second attempt returns null, so the recursion is at most
        // two calls deep.
        if (!isAlive(cache)) {
            view.setDrawingCacheQuality(quality);
            view.setWillNotCacheDrawing(originalCache);
            view.setDrawingCacheBackgroundColor(color);
            if (attempt < 2) {
                LauncherUtils.runGc();
                result = captureView(view, attempt + 1);
            } else {
                result = null;
            }
        } else {
            // The first attempt copies into ARGB_8888 and the second into the smaller ARGB_4444.
            // If the redraw failed and returned the cache itself, copyBitmap still makes a
            // separate bitmap, because the cache is destroyed just below.
            result = redrawBitmap(cache, cache.getWidth(), cache.getHeight(),
                    attempt == 1 ? Config.ARGB_8888 : Config.ARGB_4444);
            if (result == cache) {
                result = copyBitmap(cache);
            }
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(quality);
            view.setWillNotCacheDrawing(originalCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return result;
    }

    /**
     * Drops the drawing cache of this group and of every nested ViewGroup. Children that are not
     * groups are not visited.
     */
    public static void destroyDrawingCacheRecursive(ViewGroup vg) {
        vg.destroyDrawingCache();
        final int N = vg.getChildCount();
        for (int i = 0; i < N; ++i) {
            View child = vg.getChildAt(i);
            if ((child != null) && (child instanceof ViewGroup)) {
                BitmapUtils.destroyDrawingCacheRecursive((ViewGroup) child);
            }
        }
    }

    public static boolean isPluginView(View v) {
        // Matched by name: the two widget views are built only with the Launcher.
        for (Class<?> c = v == null ? null : v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals("com.qihoo360.ilauncher.widget.PluginWidgetView")
                    || c.getName().equals("com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the path is null or no file exists there. The pixels are treated as high
     * density (240 dpi) and scaled to the device density, e.g. by 320/240 on a 320 dpi screen, so
     * a file 120 pixels wide decodes 160 wide.
     */
    public static Bitmap decodeFile(String pathName, boolean optimize) {
        Bitmap result = null;
        if (pathName != null && new File(pathName).exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            if (optimize) {
                opts = optimizeOptions(opts);
            }
            opts.inDensity = DisplayMetrics.DENSITY_HIGH;
            opts.inTargetDensity = DisplayMetrics.DENSITY_DEVICE;
            result = BitmapFactory.decodeFile(pathName, opts);
        }
        return result;
    }

    /**
     * An inSampleSize of 2 keeps every second pixel on each side, so a 400x300 image decodes as
     * 200x150.
     */
    public static Bitmap decodeResourceSampled(Resources res, int id, int inSampleSize, boolean optimize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSampleSize;
        if (optimize)
            opts = optimizeOptions(opts);
        return BitmapFactory.decodeResource(res, id, opts);
    }

    /**
     * First reads only the image size, then decodes at the power-of-two sample size that the
     * halving loop reaches, then stretches the result to exactly targetWidth x targetHeight, so
     * the aspect ratio is not kept. Any Throwable gives null.
     */
    public static Bitmap decodeResourceScaled(Context context, int id, int targetWidth, int targetHeight, boolean optimize) {
        Resources res = context.getResources();
        Bitmap dst = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeResource(res, id, opts);

            int imgWidth = opts.outWidth;
            int imgHeight = opts.outHeight;

            int scale = 1;
            // Halves while either halved side still reaches its target. Example: 1000x800 to
            // 200x200 gives 500x400 (scale 2), then 250x200 (scale 4); 125x100 misses both
            // targets, so inSampleSize is 4.
            while (true) {
                if (imgWidth / 2 >= targetWidth
                        || imgHeight / 2 >= targetHeight
                ) {
                    imgWidth /= 2;
                    imgHeight /= 2;
                    scale *= 2;
                } else {
                    break;
                }
            }

            BitmapFactory.Options newOpt = new BitmapFactory.Options();
            newOpt.inSampleSize = scale;
            if (optimize) {
                newOpt = optimizeOptions(newOpt);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(res, id, newOpt);

            dst = createScaledBitmap(bitmap, targetWidth, targetHeight, true);

            // The sampled bitmap is recycled unless scaling returned it unchanged because it
            // already had the target size.
            if (dst != bitmap) {
                recycleBitmap(bitmap);
            }
        } catch (Throwable e) {
            dst = null;
        }
        return dst;
    }

    /**
     * The dock bar's look of an icon: with reflect, the icon with its reflection (createReflection
     * of the given part) below it, gap pixels apart; otherwise the icon itself.
     */
    public static Bitmap processBitmap(Bitmap src, boolean reflect, float percent, int gap) {
        if (!reflect || !isAlive(src)) {
            return src;
        }
        Bitmap reflection = createReflection(src, percent);
        if (!isAlive(reflection) || reflection == src) {
            return src;
        }
        // Example: a 96x96 icon with percent 0.25 and gap 4 gives a 96x124 bitmap, with the icon
        // at y 0 and the 24-pixel reflection at y 100.
        Bitmap result = createBitmap(src.getWidth(), src.getHeight() + gap + reflection.getHeight(),
                Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.drawBitmap(src, 0, 0, null);
        c.drawBitmap(reflection, 0, src.getHeight() + gap, null);
        // The reflection is only an intermediate, so it is recycled once it has been drawn.
        reflection.recycle();
        return result;
    }

    public static boolean isAlive(Bitmap bmp) {
        return (bmp != null && !bmp.isRecycled());
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Each OutOfMemoryError runs a GC and recurses with retry + 1. A call with retry above 2
     * returns null, so a first call with retry 0 decodes at most three times.
     */
    public static Bitmap createReverseBitmap(Context c, int id, int retry) {
        Bitmap bitmap;
        try {
            if (retry > 2) {
                return null;
            }
            bitmap = BitmapFactory.decodeResource(c.getResources(), id);
            bitmap = flipHorizontal(bitmap);
        } catch (OutOfMemoryError e) {
            LauncherUtils.runGc();
            Log.e("Launcher.BitmapUtils", "create reverse bitmap OOM", e);
            bitmap = createReverseBitmap(c, id, retry + 1);
        }
        return bitmap;
    }

    /**
     * Both paths give a horizontally mirrored bitmap of the same size; DeviceUtils.useShaderFlip
     * picks the path. The shader path allocates directly, without the GC retry, and keeps an alpha
     * channel only when the source has one.
     */
    public static Bitmap flipHorizontal(Bitmap b) {
        Bitmap bmp;
        if (DeviceUtils.useShaderFlip()) {
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint p = new Paint();
            p.setShader(shader);
            int width = b.getWidth();
            int height = b.getHeight();

            Config config = b.hasAlpha() ? Config.ARGB_8888 : Config.RGB_565;
            bmp = Bitmap.createBitmap(b.getWidth(), b.getHeight(), config);
            Canvas canvas = new Canvas(bmp);
            // Translating by the width and then scaling x by -1 maps each x to width - x, so the
            // rect drawn over 0..width shows the mirror image.
            canvas.translate(width, 0);
            canvas.scale(-1, 1);
            canvas.drawRect(0, 0, width, height, p);
            return bmp;
        } else {
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            // createBitmap moves the mirrored bounds back to the origin, so the output keeps the
            // source size.
            bmp = createBitmapWithMatrix(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            return bmp;
        }
    }

    /**
     * A live referenced bitmap of the asked size is cleared to transparent and reused whatever its
     * config; otherwise a new one is allocated. Callers must keep the returned reference, since it
     * may differ from the one passed in.
     */
    public static WeakReference<Bitmap> ensureBitmapRef(WeakReference<Bitmap> bitmapRef, int width, int height, Config config) {
        Bitmap bitmap;
        if (bitmapRef == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
            bitmapRef = new WeakReference<Bitmap>(bitmap);
        } else {
            // A cleared weak reference gives null here, which leads to a fresh allocation.
            bitmap = bitmapRef.get();
            if (isAlive(bitmap) && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                bitmap.eraseColor(0x0);
            } else {
                bitmap = Bitmap.createBitmap(width, height, config);
                bitmapRef = new WeakReference<Bitmap>(bitmap);
            }
        }
        return bitmapRef;
    }

    /**
     * Soft-referenced, so the buffer can be freed under memory pressure. obtainPixelBuffer hands
     * the same array to every caller whose request fits, so those callers share it and overwrite
     * its contents.
     */
    private static SoftReference<int[]> cachedPixels;

    /**
     * Reuses the cached array when it holds at least width*height ints, e.g. a 10000-int buffer
     * serves a 50x50 request. Otherwise it allocates exactly width*height ints and caches them.
     * Returns null when that allocation fails.
     */
    public static int[] obtainPixelBuffer(int width, int height) {
        int[] result = null;
        try {
            if (cachedPixels != null) {
                result = cachedPixels.get();
                if (result == null || result.length < (width * height)) {
                    result = new int[width * height];
                    cachedPixels = new SoftReference<int[]>(result);
                }
            } else {
                result = new int[width * height];
                cachedPixels = new SoftReference<int[]>(result);
            }
        } catch (OutOfMemoryError e) {
            result = null;
        }
        return result;
    }

    /**
     * Writes into location[0] and location[1] the first pixel with non-zero alpha on a line of
     * steps from the top-left corner. location is left untouched when no such pixel is found or no
     * buffer can be had.
     */
    public static void findFirstOpaquePixel(Bitmap b, int[] location,
                                            int threshold, int sampleStep) {
        if (b != null && location != null) {
            final int h = sampleStep + threshold;
            // When sampleStep and threshold sum to less than 2, both are reset to 1.
            if (h < 2) {
                sampleStep = 1;
                threshold = sampleStep;
            }
            final int width = b.getWidth();
            final int height = b.getHeight();
            final int max = Math.min(width, height);
            final int min = Math.min(sampleStep, threshold);
            // max is really the shorter side, and x and y are the moves per step, e.g. 200x100
            // gives max 100, x 2 and y 1. The loop runs max / min steps, where min is the smaller
            // of sampleStep and threshold, e.g. 100 steps when min is 1.
            final int x = width / max;
            final int y = height / max;
            int[] buffer = obtainPixelBuffer(width, height);
            if (buffer != null) {
                // getPixels fills the first width*height ints row by row, so index py*width+px
                // addresses pixel (px, py).
                b.getPixels(buffer, 0, width, 0, 0, width, height);
                int px = 0;
                int py = 0;
                // walk along the diagonal until a pixel with non-zero alpha is found
                for (int i = 0; i < (max / min); ++i) {
                    int index = py * width + px;
                    int color = buffer[index] & 0xff000000;
                    if (color != 0) {
                        location[0] = px;
                        location[1] = py;
                        return;
                    }
                    px += x;
                    py += y;
                }
            }
        }
    }

    /**
     * Reads only the header: with inJustDecodeBounds no pixels are decoded, and outWidth and
     * outHeight are set only when the image can be decoded. Missing or unreadable files, and any
     * exception, give false.
     */
    public static boolean isValidImage(File file) {
        if (!file.exists() || !file.canRead()) {
            return false;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try {
                FileInputStream is = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                boolean valid = (opts.outWidth > 0 && opts.outHeight > 0);
                is.close();
                recycleBitmap(bitmap);
                return valid;
            } catch (Exception e) {
                return false;
            }
        }
    }

}
