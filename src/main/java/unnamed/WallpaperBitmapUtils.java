/*
 * Decodes bitmaps from files, resources and byte arrays, retrying once after an OutOfMemoryError
 * and returning null when decoding fails. loadFile and loadResource first read only the image
 * bounds, pick a power-of-two sample size aimed at half the screen width, then decode for real.
 * The async helpers run the same decoders in UrlBitmapTask and LocalBitmapTask, which report back
 * through LoadCallback. The option factories build new BitmapFactory.Options on each call, so
 * callers may change them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

public class WallpaperBitmapUtils
{
    /**
     * * 解析图片文件 *
     *
     * @param path * 文件路径
     *
     * @param options * Bitmap选项
     *
     * @return 图片
     */
    public static Bitmap decodeFile (String path, BitmapFactory.Options options)
    {
        Bitmap bitmap = null;
        // A null or empty path returns null without decoding; on OutOfMemoryError a collection is
        // requested and the decode tried once more before giving up with null.
        if (!TextUtils.isEmpty(path))
        {
            try
            {
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                Log.e("[WAllpaper]:BitmapUtils", "Warning! out of memory, try again");
                try
                {
                    bitmap = BitmapFactory.decodeFile(path, options);
                }
                catch (OutOfMemoryError e2)
                {
                    System.gc();
                    Log.e("[WAllpaper]:BitmapUtils", "Warning! out of memory, abandon decode");
                }
            }
        }
        return bitmap;
    }

    /**
     * * 解析图片资源 *
     *
     * @param res *资源文件
     *
     * @param id *资源ID
     *
     * @param options * Bitmap选项
     *
     * @return 图片
     */
    public static Bitmap decodeResource (Resources res, int id, BitmapFactory.Options options)
    {
        Bitmap bitmap = null;
        // Unlike loadResource, an id of 0 is passed on to the decoder; a null Resources returns
        // null. Out-of-memory handling matches decodeFile.
        if (res != null && id >= 0)
        {
            try
            {
                bitmap = BitmapFactory.decodeResource(res, id, options);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                Log.e("[WAllpaper]:BitmapUtils", "Warning! out of memory, try again");
                try
                {
                    bitmap = BitmapFactory.decodeResource(res, id, options);
                }
                catch (OutOfMemoryError e2)
                {
                    System.gc();
                    Log.e("[WAllpaper]:BitmapUtils", "Warning! out of memory, abandon decode");
                }
            }
        }
        return bitmap;
    }

    /**
     * * 解析资源 *
     *
     * @param bytes * 资源
     *
     * @param offset * 偏移
     *
     * @param length * 长度
     *
     * @param options * 解码选项
     *
     * @return 图片
     */
    public static Bitmap decodeByteArray (byte[] bytes, int offset, int length,
    BitmapFactory.Options options)
    {
        Bitmap bitmap = null;
        // A null or empty array or zero length returns null. Besides the single out-of-memory
        // retry, any other exception from the decoder is logged and null returned.
        if (null != bytes && bytes.length > 0 && length > 0)
        {
            try
            {
                bitmap = BitmapFactory.decodeByteArray(bytes, offset, length, options);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                Log.e("[WAllpaper]:BitmapUtils", "Warning! out of memory, try again");
                try
                {
                    bitmap = BitmapFactory.decodeByteArray(bytes, offset, length, options);
                }
                catch (OutOfMemoryError e2)
                {
                    System.gc();
                    Log.e("[WAllpaper]:BitmapUtils", "Warning! out of memory, abandon decode");
                }
            }
            catch (Exception e)
            {
                Log.e("[WAllpaper]:BitmapUtils", e.toString());
            }
        }
        return bitmap;
    }

    public static Bitmap loadFileArgb (Context context, String path)
    {
        BitmapFactory.Options options = createArgbOptions();
        return loadFile(context, path, options);
    }

    public static Bitmap loadFileRgb (Context context, String path)
    {
        BitmapFactory.Options options = createRgbOptions();
        return loadFile(context, path, options);
    }

    public static Bitmap loadResourceRgb (Context context, int res)
    {
        BitmapFactory.Options options = createRgbOptions();
        return loadResource(context, res, options);
    }

    public static Bitmap loadFile (Context context, String filePath, BitmapFactory.Options options)
    {
        Bitmap mBitmap = null;
        if (!TextUtils.isEmpty(filePath))
        {

            // Null options get RGB_565 defaults; options passed in are changed in place, so the
            // caller sees new inJustDecodeBounds and inSampleSize values.
            if (options == null)
            {
                options = createRgbOptions();
            }

            // With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth
            // and outHeight for the sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // The target is half the screen width by five sixths of that: a 1080-pixel screen
            // gives 540 by 450. Context must be non-null here, unlike in loadResource.
            int width = context.getResources().getDisplayMetrics().widthPixels / 2;

            options.inSampleSize = calculateSampleSize(options, width, width * 5 / 6);

            // Must be cleared before the real decode, or it would again return only bounds.
            options.inJustDecodeBounds = false;

            mBitmap = decodeFile(filePath, options);
        }
        return mBitmap;
    }

    public static Bitmap loadResource (Context context, int res, BitmapFactory.Options options)
    {
        Bitmap mBitmap = null;
        // Resource ids of 0 or below and a null context return null.
        if (res > 0 && context != null)
        {
            if (options == null)
            {
                options = createRgbOptions();
            }
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), res, options);
            int width = context.getResources().getDisplayMetrics().widthPixels / 2;

            options.inSampleSize = calculateSampleSize(options, width, width * 5 / 6);

            options.inJustDecodeBounds = false;

            mBitmap = decodeResource(context.getResources(), res, options);
        }
        return mBitmap;
    }

    /**
     * Skips null or already recycled bitmaps; once recycled, the bitmap must not be drawn or read
     * again.
     */
    public static void recycle (Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
            System.gc();
        }
    }

    private static BitmapFactory.Options createRgbOptions ()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops transparency; inDither
        // smooths the colour reduction.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * Same settings as createRgbOptions; LocalBitmapTask uses it for its lower-quality path.
     */
    static BitmapFactory.Options createLowMemOptions ()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;

    }

    static BitmapFactory.Options createArgbOptions ()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    // Largest power of two that keeps the decoded image at least reqWidth x reqHeight
    private static int calculateSampleSize (BitmapFactory.Options options, int reqWidth,
    int reqHeight)
    {
        int sampleSize = 1;
        if (options != null)
        {
            double oW = options.outWidth;
            double oH = options.outHeight;

            // Non-positive targets default to 160 wide and five sixths of the width high.
            if (reqWidth <= 0)
            {
                reqWidth = 160;
            }
            if (reqHeight <= 0)
            {
                reqHeight = reqWidth * 5 / 6;
            }

            // p is how many whole times the image exceeds the target on its tighter axis. A 4000
            // by 3000 image against 540 by 450 gives min(7, 6) = 6; the loop doubles to 8, which
            // exceeds 6, so the result is 4 and the decode is 1000 by 750.
            int p = (int) Math.min(Math.floor(oW / reqWidth), Math.floor(oH / reqHeight));
            while (sampleSize < p)
            {
                sampleSize <<= 1;
            }

            // An image smaller than the target gives p = 0, so the starting 1 shifts to 0, which
            // BitmapFactory treats like 1.
            if (sampleSize > p)
            {
                sampleSize >>= 1;
            }
        }
        return sampleSize;
    }

    /**
     * AsyncTask.execute must be called on the UI thread; the returned task can be kept to cancel
     * it, in which case onPostExecute and so the callback are skipped.
     */
    public static AsyncTask<String, Void, Bitmap> loadUrlAsync (String url, Object key,
    LoadCallback callback)
    {
        return new UrlBitmapTask(key, callback).execute(url);
    }

    public static AsyncTask<Object, Void, Bitmap> loadFileAsync (Context context,
    String filePath, int position, LoadCallback callback, boolean highQuality)
    {
        // The path goes in as a String and the id below as a boxed Integer; LocalBitmapTask
        // chooses file or resource decoding by that type.
        return new LocalBitmapTask(context, callback, position, highQuality).execute(filePath);
    }

    public static AsyncTask<Object, Void, Bitmap> loadResourceAsync(
            Context context, int res, int position, LoadCallback callback, boolean highQuality)
    {
        return new LocalBitmapTask(context, callback, position, highQuality).execute(res);
    }
}
