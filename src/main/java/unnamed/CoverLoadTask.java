/*
 * Loads one theme's cover image off the main thread for a purchased-themes row. onPreExecute fills
 * the cover view with a loading color and shows the loading text. doInBackground reads the cover
 * from the adapter's cover directory, downloading it there first when absent, or fetches it
 * straight over HTTP when no SD card is available. onPostExecute posts the bitmap to a
 * CoverLoadHandler, which updates the views. The adapter cancels any earlier task kept in the
 * cover view's tag before starting a new one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

class CoverLoadTask extends AsyncTask<ThemeDetail, Integer, Bitmap> {

    final TextView loadingView;
    final ImageView coverView;
    /**
     * Created in the constructor, which the adapter calls from getView on the main thread, so the
     * handler's messages run on that thread.
     */
    private Handler handler = new CoverLoadHandler(this);
    final PurchasedThemeAdapter adapter;

    CoverLoadTask(PurchasedThemeAdapter adapter, TextView loadingView, ImageView coverView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
        this.coverView = coverView;
    }

    @Override
    protected Bitmap doInBackground(ThemeDetail... objects) {
        return decodeCover(objects);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onCoverLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        int bgColor = coverView.getContext().getResources()
                .getColor(ColorResources.theme_purchased_item_loading_bg_color);
        ColorDrawable loadingBG = new ColorDrawable(bgColor);
        coverView.setImageDrawable(loadingBG);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first theme is used; an empty argument list yields null. The cache file is named by
     * the MD5 of the cover URL, so the download target and the later read in loadBitmap name the
     * same file.
     */
    protected Bitmap decodeCover(ThemeDetail... themes) {
        Bitmap bmp = null;
        if (themes.length >= 1) {
            // SD card is mounted
            if (StorageUtils.isSdCardAvailable()) {
                // cached
                if (isCoverCached(themes[0])) {
                    bmp = loadBitmap(themes[0].cover, true);
                } else {
                    HttpHelper http = new HttpHelper(adapter.activity.getBaseContext());
                    String md5 = HashUtils.md5(themes[0].cover);
                    // A failed download leaves bmp null.
                    if (http.download(themes[0].cover, new File(adapter.coverDir, md5))) {
                        bmp = loadBitmap(themes[0].cover, true);
                    }
                }
            } else {
                HttpHelper http = new HttpHelper(adapter.activity.getBaseContext());
                bmp = http.getBitmap(themes[0].cover, true);
            }
        }

        return bmp;
    }

    /**
     * On OutOfMemoryError, memory is released through DeviceInfo and the decode is tried once
     * more; a second error propagates to the caller.
     */
    private Bitmap loadBitmap(String url, boolean postAnti) {
        Bitmap bmp;
        try {
            // coverDir ends with a slash, so plain concatenation gives the same path the download
            // wrote with new File(dir, name).
            bmp = BitmapDecoder.decodeFile(adapter.coverDir + HashUtils.md5(url), postAnti);
        } catch (OutOfMemoryError e) {
            DeviceInfo.releaseMemory();
            bmp = BitmapDecoder.decodeFile(adapter.coverDir + HashUtils.md5(url), postAnti);
        }

        return bmp;
    }

    /**
     * Returns false when the cover directory is unset or empty, or when the URL's hash is null or
     * empty, so such covers take the download path.
     */
    private boolean isCoverCached(ThemeDetail theme) {
        if (adapter.coverDir == null || "".equals(adapter.coverDir)) {
            return false;
        }
        String key = HashUtils.md5(theme.cover);
        if (key != null && !"".equals(key)) {
            return new File(adapter.coverDir, key).exists();
        }
        return false;
    }

    /**
     * Posts the bitmap, possibly null, as message 268435441, the only code CoverLoadHandler acts
     * on.
     */
    protected void onCoverLoaded(Bitmap result) {
        super.onPostExecute(result);
        Message msg = handler.obtainMessage(268435441);
        msg.obj = result;
        msg.sendToTarget();
    }

}
