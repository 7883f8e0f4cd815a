package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;

/**
 * Ends the download the detail screen's preview started: on 0 (downloaded and checked) the download
 * is counted and the wallpaper previewed on the home screen; on 1 the failure is shown.
 */
public class DetailDownloadCallback extends Handler {
    private final WallpaperOnlineDetail detail;
    private final String categoryId;
    private final String wallpaperId;
    private final String packageName;
    private final Context context;

    public DetailDownloadCallback(WallpaperOnlineDetail detail, String categoryId, String wallpaperId,
            String packageName, Context context) {
        super(Looper.getMainLooper());
        this.detail = detail;
        this.categoryId = categoryId;
        this.wallpaperId = wallpaperId;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressDialog dialog = WallpaperOnlineDetail.getLoadingDialog(detail);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (msg.what == 0) {
            WallpaperOnlineDetail.recordDownloadOf(detail, categoryId, wallpaperId);
            WallpaperOnlineDetail.openPreviewOf(detail, packageName);
        } else {
            DialogUtils.showToast(context, R.string.theme_download_failed_message);
        }
    }
}
