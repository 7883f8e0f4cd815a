/*
 * Base for items loaded through BitmapLoaderThread; the cache file name is the MD5 of the URL,
 * computed once on first use.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapItem {

    public Bitmap bitmap;

    public String getCacheName() {
        if (cacheName == null || cacheName.equals("")) {
            cacheName = HashUtils.md5(getUrl());
        }
        return cacheName;
    }

    private String cacheName;

    public abstract String getUrl();

}
