/*
 * A callback that receives a wallpaper item once its image is ready.
 */
package unnamed;

public interface ImageReadyListener {

    void onImageReady(WallpaperItem image);
}
