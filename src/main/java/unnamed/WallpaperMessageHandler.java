/*
 * Main-thread handler that drives the detail screen's loading UI from numbered messages. Message 0
 * shows progress, 1 updates the percentage from the local load thread's sizes, 2 completes a load,
 * 3 hides progress, 4 reports failure, and 5 marks the wallpaper as set. On completion a Bitmap is
 * cached and shown if its index is still current. A file path is instead stored on the item, and
 * for the current index it is loaded by a new file task that replaces any running one.
 * WallpaperSaveCallback reaches the activity through this handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperMessageHandler extends Handler {

    final WallpaperViewDetailImageActivity activity;

    public WallpaperMessageHandler(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 显示加载动画
                WallpaperViewDetailImageActivity.getOverlayController(activity).showProgress();
                break;
            case 1: {
                // 更新加载进度
                int max = WallpaperViewDetailImageActivity.getLocalLoadThread(activity).getTotalSize();
                int progress = WallpaperViewDetailImageActivity.getLocalLoadThread(activity).getDownloadedSize();
                // The float cast avoids integer division. Example: 300 of 1200 gives 25.0, shown
                // as 25, where int division would give 0.
                float ratio = 100 * (float) progress / max;
                WallpaperViewDetailImageActivity.getOverlayController(activity).setProgressPercent((int) ratio);
                break;
            }

            case 2: {
                // 完成加载
                WallpaperViewDetailImageActivity.getOverlayController(activity).hideProgress();
                // arg1 is the index in activity.wallpapers, and obj is either a file path String
                // or a decoded Bitmap.
                int index = msg.arg1;
                Object object = msg.obj;
                WallpaperItem item = null;
                String path = null;
                Bitmap bmp = null;
                // 值为字符串表示文件路径，Bitmap可直接显示。
                if (object instanceof String) {
                    path = (String) object;
                } else if (object instanceof Bitmap) {
                    bmp = (Bitmap) object;
                }

                // Anything that is not a Bitmap, including a null obj, takes the path branch.
                if (bmp != null) {
                    WallpaperViewDetailImageActivity.getBitmapCache(activity).putBitmap(activity.wallpapers.get(index).getFullUrl(), bmp);
                    // Results for indexes other than the current one are only cached.
                    if (index == WallpaperViewDetailImageActivity.getGallery(activity).getCurrentIndex()) {
                        WallpaperViewDetailImageActivity.getImageView(activity).setImageBitmap(bmp);
                        WallpaperViewDetailImageActivity.updateSetButtonFor(activity, true);
                        WallpaperViewDetailImageActivity.setPreviewEnabled(activity, true);
                    }
                } else {
                    item = activity.wallpapers.get(index);
                    // The path is stored on the item for every index, current or not.
                    item.setExtra(path);
                    if (index == WallpaperViewDetailImageActivity.getGallery(activity).getCurrentIndex()) {
                        // Any unfinished load task is cancelled first, so the newly stored task is
                        // the only one running.
                        if (WallpaperViewDetailImageActivity.getLoadTask(activity) != null
                                && !WallpaperViewDetailImageActivity.getLoadTask(activity).isCancelled()) {
                            WallpaperViewDetailImageActivity.getLoadTask(activity).cancel(true);
                        }
                        // 开启加载文件任务
                        LoadCallback callback = new WallpaperSaveCallback(this, item, path);
                        WallpaperViewDetailImageActivity.setLoadTask(activity,
                                WallpaperBitmapUtils.loadFileAsync(activity, path, index, callback, false));
                    }
                }
                break;
            }
            case 3: {
                WallpaperViewDetailImageActivity.getOverlayController(activity).hideProgress();
                break;
            }
            case 4:
                // The toast is skipped once the activity has stopped, but progress is hidden
                // either way.
                if (!WallpaperViewDetailImageActivity.isStopped(activity)) {
                    Toast.makeText(activity, ResourceIds2.failed, Toast.LENGTH_SHORT).show();
                }
                WallpaperViewDetailImageActivity.getOverlayController(activity).hideProgress();
                break;
            case 5: {
                // 设置为已设置
                WallpaperViewDetailImageActivity.getSetButton(activity).setText(ResourceIds2.already_set_wallpaper);
                WallpaperViewDetailImageActivity.updateSetButtonFor(activity, false);
                break;
            }
            default:
                break;
        }
    }
}
