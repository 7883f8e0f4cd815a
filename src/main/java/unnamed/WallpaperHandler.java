package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.ilauncher.theme.WallpaperOnlinePreview;

/**
 * The wallpaper preview's main-thread handler: 0 (items loaded) binds the page's items and the dock
 * bar, unless the preview has closed meanwhile.
 */
public class WallpaperHandler extends Handler {
    private final WallpaperOnlinePreview preview;

    public WallpaperHandler(WallpaperOnlinePreview preview) {
        super(Looper.getMainLooper());
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !preview.isFinishing()) {
            WallpaperOnlinePreview.bindItems(preview, WallpaperOnlinePreview.getAppWidgetInfos(preview),
                    WallpaperOnlinePreview.getWidgetInfos(preview), WallpaperOnlinePreview.getShortcutInfos(preview),
                    WallpaperOnlinePreview.getHotseatInfos(preview));
            WallpaperOnlinePreview.bindHotseat(preview, WallpaperOnlinePreview.getHotseatInfos(preview));
        }
    }
}
