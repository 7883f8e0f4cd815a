/*
 * Fills in a local wallpaper item's thumbnail in the background and, on success, sends message 0
 * to the wall's handler on the main thread. Sources are tried in this order: an existing
 * unrecycled thumbnail; for an item with no name, its thumb resource; otherwise the file at the
 * name's path. If that file is missing it is first created, from the source path or the preset
 * resource. When nothing else works it falls back to the thumb resource or an RGB load of the
 * source path. The activity is held weakly so the task does not keep it alive, and steps that need
 * it are skipped once it is gone.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo360.ilauncher.flywallpaper.view.LocalGridWall;

import java.io.File;
import java.lang.ref.WeakReference;

public class LoadLocalBitmapTask extends AsyncTask<LocalWallpaperItem, Void, Boolean> {

	final LocalGridWall wall;
    private WeakReference<Activity> activityRef;

    public LoadLocalBitmapTask(LocalGridWall grid, Activity ctx) {
        this.wall = grid;
        activityRef = new WeakReference<Activity>(ctx);
    }

    @Override
    protected Boolean doInBackground(LocalWallpaperItem... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyLoaded(result);
    }

    protected Boolean loadBitmap(LocalWallpaperItem... params) {

        // Only the first item is loaded, and an empty call returns false so nothing is sent.
        if (params.length < 1) {
            return false;
        }
        LocalWallpaperItem item = params[0];

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = true;
        // A null item falls through to false.
        if (item != null) {
            // try memory image first
            Bitmap bitmap = item.getThumbnail();
            // An already decoded thumbnail counts as success without decoding again, so the wall
            // is still refreshed.
            if (bitmap != null && !bitmap.isRecycled()) {
                return true;
            }

            // check file on dst
            String imagePath = item.getName();
            // An empty name means there is no file, so only the thumb resource is tried. If the
            // activity is gone or thumbResId is not positive, the result is false.
            if (TextUtils.isEmpty(imagePath)) {
                if (item.getThumbResId() > 0) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        bitmap = WallpaperBitmapUtils.decodeResource(activity.getResources(),
                                item.getThumbResId(), opt);
                        item.setThumbnail(bitmap);
                        return true;
                    }

                }
            } else {
                // A recycled thumbnail from the first check must not count as loaded, so the
                // variable is cleared.
                bitmap = null;
                File dstFile = new File(imagePath);
                // Without a mounted SD card the file steps are skipped and only the fallbacks
                // below run.
                if (WallpaperFiles.isSdCardMounted()) {
                    if (dstFile.exists()) {
                        bitmap = WallpaperBitmapUtils.decodeFile(imagePath, opt);
                    } else {
                        // copy to dst
                        if (WallpaperFiles.hasEnoughSpace(1)) {

                            boolean copied = false;
                            // The source path takes priority over the preset index, which is used
                            // only when the path is empty. Either copy runs only after the space
                            // check.
                            if (!TextUtils.isEmpty(item.getPath())) {
                                File srcFile = new File(item.getPath());
                                if (srcFile.exists()) {
                                    copied = WallpaperFiles.compressFileToJpeg(activityRef.get(),srcFile, dstFile);
                                }
                            } else if (item.getPresetIndex() > 0) {
                                Activity activity = activityRef.get();
                                if (activity != null) {
                                    copied = WallpaperFiles.saveResourceAsJpeg(activity,
                                            item.getPresetIndex(), dstFile);
                                }
                            }

                            // The new file is decoded only if it was actually written.
                            if (copied) {
                                bitmap = WallpaperBitmapUtils.decodeFile(imagePath, opt);
                            }
                        }
                    }
                }
                // cannot load file
                if (bitmap == null) {
                    // get preset thumb
                    Activity activity = activityRef.get();
                    // This is the fallback when no file bitmap was obtained: first the thumb
                    // resource, otherwise an RGB load of the source path. Both need the activity.
                    if (item.getThumbResId() > 0) {
                        if (activity != null) {
                            bitmap = WallpaperBitmapUtils.decodeResource(activity.getResources(),
                                    item.getThumbResId(), opt);
                        }
                    } else if (!TextUtils.isEmpty(item.getPath()) && activity != null) {
                        bitmap = WallpaperBitmapUtils.loadFileRgb(activity, item.getPath());
                    }
                }

                // Only a non-null bitmap is stored and reported as success.
                if (bitmap != null) {
                    item.setThumbnail(bitmap);
                    return true;
                }
            }
        }
        return false;
	}
    
	protected void notifyLoaded(Boolean result) {
        super.onPostExecute(result);
        // On failure nothing is sent, so the wall redraws only after a thumbnail has been set.
        if (result) {
            wall.handler.sendEmptyMessage(0);
        }
    }
}
