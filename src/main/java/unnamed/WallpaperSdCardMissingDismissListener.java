/*
 * Dialog button handler that dismisses the dialog it was clicked in and then calls
 * updateSetButtonFor with true on the activity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperSdCardMissingDismissListener implements DialogInterface.OnClickListener {

    final WallpaperViewDetailImageActivity activity;

    public WallpaperSdCardMissingDismissListener(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WallpaperViewDetailImageActivity.updateSetButtonFor(activity, true);
    }
}
