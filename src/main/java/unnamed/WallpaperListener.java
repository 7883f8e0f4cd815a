/*
 * Notified when a wallpaper apply starts and when it ends, with the applied item or null.
 */
package unnamed;

public interface WallpaperListener {

    public void onApplyStart();

    public void onFinish(WallpaperItem wallpaper);
}
