/*
 * Downloads a URL in the background, decodes it, and passes the bitmap or null to a LoadCallback
 * on the UI thread along with the caller's tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class UrlBitmapTask extends AsyncTask<String, Void, Bitmap>
{
    private LoadCallback callback;
    private Object tag;

    public UrlBitmapTask(Object tag, LoadCallback callback)
    {
        this.tag = tag;
        this.callback = callback;
    }
    @Override
    protected Bitmap doInBackground (String... params)
    {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute (Bitmap result)
    {
        deliverResult(result);
    }

    protected Bitmap downloadBitmap(String... params)
    {
        Bitmap bitmap = null;
        if (params != null && params.length > 0)
        {
            // No size limit applies, and decoding uses default options, so the bitmap is full
            // size; an empty or failed download gives null.
            byte[] result = DownloadUtil.downloadBytes(params[0]);
            if (result != null && result.length > 0)
            {
                bitmap = WallpaperBitmapUtils.decodeByteArray(result, 0, result.length, null);
            }
        }
        return bitmap;
    }

    protected void deliverResult(Bitmap result)
    {
        super.onPostExecute(result);
        if (callback != null)
        {
            // Position is always 0 for URL loads.
            callback.onBitmapLoaded(result, 0, tag);
        }
    }
}
