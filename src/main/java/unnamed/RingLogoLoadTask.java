/*
 * Fetches a ring's large logo in the background. When external storage is present it uses a file
 * cache named by the MD5 of the logo URL, downloading into that cache first if needed. Without
 * that storage it fetches the bitmap directly over HTTP. The result reaches the view only through
 * a posted message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads one list logo off the UI thread and hands the bitmap to ImageLoadHandler. Only the first
 * Ring argument is used.
 */
class RingLogoLoadTask extends AsyncTask {

    final ImageView imageView;

    final OverviewAdapter source;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that creates the task.
     */
    private Handler handler = new ImageLoadHandler(this);

    RingLogoLoadTask(OverviewAdapter source, ImageView imageView) {
        super();
        this.source = source;
        this.imageView = imageView;
    }

    @Override
    protected Object doInBackground(Object args[]) {
        return loadLogo((Ring[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        imageView.setBackgroundDrawable(null);
    }

    /**
     * Returns null for an empty argument array, a failed download or a failed decode.
     */
    protected Bitmap loadLogo(Ring args[]) {
        Bitmap bitmap = null;
        if (args.length >= 1) {

            if (StorageUtils.isSdCardAvailable()) { // if storage available

                if (isLogoCached(args[0])) {

                    bitmap = decodeLogo(args[0].getLargeLogoUrl(), true);

                } else {

                    // Downloads into the cache file and then decodes from disk, so a later load of
                    // the same URL finds the file cached.
                    if (new HttpHelper(source.activity.getBaseContext()).download(
                            args[0].getLargeLogoUrl(), new File(StorePaths.COVER_DIR,
                                    HashUtils.md5(args[0].getLargeLogoUrl())))) {
                        bitmap = decodeLogo(args[0].getLargeLogoUrl(), true);
                    }
                }

            } else { // if storage unavailable

                bitmap = new HttpHelper(source.activity.getBaseContext()).getBitmap(
                        args[0].getLargeLogoUrl(), true);
            }

        } // end if (args.length >= 1)

        return bitmap;
    }

    /**
     * On OutOfMemoryError, frees memory through DeviceInfo and retries the decode once; a second
     * error is not caught.
     */
    private Bitmap decodeLogo(String url, boolean isLowDpi) {

        Bitmap bitmap = null;

        try {

            bitmap = BitmapDecoder.decodeFile(StorePaths.COVER_DIR + HashUtils.md5(url), isLowDpi);

        } catch (OutOfMemoryError error) {

            DeviceInfo.releaseMemory();

            bitmap = BitmapDecoder.decodeFile(StorePaths.COVER_DIR + HashUtils.md5(url), isLowDpi);

        }

        return bitmap;
    }

    /**
     * A logo counts as cached when a file named by the URL's MD5 exists in COVER_DIR. An unset or
     * empty directory or hash counts as not cached.
     */
    private boolean isLogoCached(Ring item) {

        boolean isCached = false;

        if (StorePaths.COVER_DIR != null && !"".equals(StorePaths.COVER_DIR)) {

            String url = HashUtils.md5(item.getLargeLogoUrl());

            if (url != null && !"".equals(url)) {

                String name = url;
                File file = new File(StorePaths.COVER_DIR, name);
                isCached = file.exists();
            }
        }

        return isCached;
    }

    /**
     * Posts the bitmap instead of applying it here, so the cancellation check and the view update
     * run in ImageLoadHandler.
     */
    protected void deliverResult(Bitmap bitmap) {

        super.onPostExecute(bitmap);

        final Message message = handler.obtainMessage(268435441);

        message.obj = bitmap;
        message.sendToTarget();
    }

}
