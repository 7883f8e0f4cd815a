package unnamed;

import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;

/**
 * Sends one counting request of the wallpaper detail screen (a browse or a download of a wallpaper)
 * through the screen's ApiClient; the answer is not used.
 */
public class UrlFetchTask implements Runnable {
    private final WallpaperOnlineDetail detail;
    private final String url;

    public UrlFetchTask(WallpaperOnlineDetail detail, String url) {
        this.detail = detail;
        this.url = url;
    }

    @Override
    public void run() {
        WallpaperOnlineDetail.getApiClient(detail).get(url);
    }
}
