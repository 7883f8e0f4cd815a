/*
 * Runnable that prunes the original-wallpaper cache folder when a pool thread runs it.
 */
package unnamed;

final class CleanupTask implements Runnable {
    @Override
    public void run() {
        OriginalWallpaperCacheCleaner.cleanOldFiles();
    }
}
