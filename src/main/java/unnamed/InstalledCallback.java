package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;

/**
 * Told how setting a downloaded wallpaper went (ThemeConstants.apply): 3 applied, 10 done, 1 failed.
 */
public class InstalledCallback extends Handler {
    private final WallpaperOnlineDetail detail;

    public InstalledCallback(WallpaperOnlineDetail detail) {
        super(Looper.getMainLooper());
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                DialogUtils.showToast(detail, R.string.theme_set_wallpaper_success);
                break;
            case 1:
                dismiss();
                DialogUtils.showToast(detail, R.string.theme_set_wallpaper_fail);
                break;
            case 10:
                dismiss();
                break;
        }
    }

    private void dismiss() {
        ProgressDialog dialog = WallpaperOnlineDetail.getDownloadDialog(detail);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
