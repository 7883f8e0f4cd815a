package unnamed;

import android.os.Handler;

import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;

import java.io.File;

/**
 * Listens to the download of a wallpaper package of the detail screen: a finished file whose MD5
 * equals the checksum is installed under the package's name and the handler gets 0; a failed,
 * cancelled or mismatching download is deleted and the handler gets 1.
 */
public class DownloadResultCallback implements TaskListener {
    private final WallpaperOnlineDetail detail;
    private final File dest;
    private final String checksum;
    private final String packageName;
    private final Handler handler;

    public DownloadResultCallback(WallpaperOnlineDetail detail, File dest, String checksum,
            String packageName, Handler handler) {
        this.detail = detail;
        this.dest = dest;
        this.checksum = checksum;
        this.packageName = packageName;
        this.handler = handler;
    }

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onFinish() {
        if (FileVerifier.verify(dest, checksum)) {
            WallpaperOnlineDetail.getPaths(detail).install(detail, packageName);
            handler.sendEmptyMessage(0);
        } else {
            failed();
        }
    }

    public void onError(int error) {
        failed();
    }

    public void onCancel() {
        failed();
    }

    private void failed() {
        FileCopier.delete(dest);
        handler.sendEmptyMessage(1);
    }
}
