package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;

/**
 * Ends the download the detail screen's "set as wallpaper" started: on 0 (downloaded and checked)
 * the download is counted and the wallpaper applied; on 1 the failure is shown.
 */
public class CategoryDownloadCallback extends Handler {
    private final WallpaperOnlineDetail detail;
    private final String categoryId;
    private final String wallpaperId;
    private final Context context;
    private final String packageName;

    public CategoryDownloadCallback(WallpaperOnlineDetail detail, String categoryId, String wallpaperId,
            Context context, String packageName) {
        super(Looper.getMainLooper());
        this.detail = detail;
        this.categoryId = categoryId;
        this.wallpaperId = wallpaperId;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            WallpaperOnlineDetail.recordDownloadOf(detail, categoryId, wallpaperId);
            WallpaperOnlineDetail.getPaths(detail).apply(detail, packageName, new InstalledCallback(detail));
        } else {
            ProgressDialog dialog = WallpaperOnlineDetail.getDownloadDialog(detail);
            if (dialog != null) {
                dialog.dismiss();
            }
            DialogUtils.showToast(context, R.string.theme_download_failed_message);
        }
    }
}
