package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Runs on its own thread for each download. It always ends by posting message 2, with a null
 * bitmap if every attempt failed.
 */
class BitmapDownloadTask implements Runnable {

    final BitmapLoaderThread loader;
    final BitmapItem item;

    BitmapDownloadTask(BitmapLoaderThread loader, BitmapItem item) {
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        String url = item.getUrl();

        if (LauncherUtils.isExternalStorageMounted()) {
            // The download is written to a _temp file and renamed afterwards, so isCached never
            // sees a partly written file.
            if(new HttpHelper(loader.context).download(url, new File(loader.cacheDir, item.getCacheName() + "_temp"))) {
                File file = new File(loader.cacheDir, item.getCacheName() + "_temp");
                if (file != null && file.exists()) {
                    file.renameTo(new File(loader.cacheDir, item.getCacheName()));
                }
                bitmap = loader.loadFromCache(item);
            } else {
                // If the download fails, the bitmap is fetched directly and nothing is written to
                // disk.
                bitmap = new HttpHelper(loader.context).getBitmap(url, true);
            }
        } else {
            // no disk caching.
            bitmap = new HttpHelper(loader.context).getBitmap(url, true);
        }

        item.bitmap = bitmap;
        loader.sendMessage(2, item);
    }

}
