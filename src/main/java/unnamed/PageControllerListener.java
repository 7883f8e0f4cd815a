/*
 * Receives taps on WallpaperPageController's previous and next arrows.
 */
package unnamed;

public interface PageControllerListener {
    void onPrevious();

    void onNext();
}
