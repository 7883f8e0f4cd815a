package unnamed;

import com.qihoo360.ilauncher.theme.WallpaperOnlinePreview;

/**
 * Loads the saved home screen's default page and dock bar into the wallpaper preview's lists on its
 * own thread, then tells the preview's handler (0) to bind them.
 */
public class PreviewLoadTask implements Runnable {
    private final WallpaperOnlinePreview preview;
    private final WallpaperDataLoader loader;

    public PreviewLoadTask(WallpaperOnlinePreview preview, WallpaperDataLoader loader) {
        this.preview = preview;
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.load(WallpaperOnlinePreview.getDefaultScreen(preview) - ScreenUtils.getScreenOffset(preview),
                WallpaperOnlinePreview.getShortcutInfos(preview), WallpaperOnlinePreview.getWidgetInfos(preview),
                WallpaperOnlinePreview.getAppWidgetInfos(preview), WallpaperOnlinePreview.getFolderInfos(preview),
                WallpaperOnlinePreview.getHotseatInfos(preview));
        WallpaperOnlinePreview.getHandler(preview).sendEmptyMessage(0);
    }
}
