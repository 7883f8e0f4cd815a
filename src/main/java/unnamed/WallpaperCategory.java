/*
 * Online wallpaper category described by a URL, name, local path and md5, all fixed at
 * construction. A bitmap can be attached or replaced later.
 */
package unnamed;

import android.graphics.Bitmap;

public class WallpaperCategory {

    private String url;
    private String name;
    private String path;
    private String md5;
    private Bitmap bitmap;

    public WallpaperCategory(String url, String name, String path, String md5) {
        this.url = url;
        this.name = name;
        this.path = path;
        this.md5 = md5;
    }

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public String getMd5() {
        return this.md5;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
