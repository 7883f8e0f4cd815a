/*
 * AsyncTask that writes one wallpaper image file in the background and reports a Boolean to a
 * ThumbnailCopyCallback on the main thread. Each parameter is a three-element array of source
 * file, destination file and bitmap. A readable source is copied byte by byte; otherwise the
 * bitmap is saved as JPEG. Before an existing destination is overwritten, it is deleted and its
 * provider row is removed. That row delete goes through a weakly held activity and is skipped if
 * the activity has been collected.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ThumbnailCopyTask extends AsyncTask<Object[], Integer, Boolean> {

    final WallpaperViewDetailImageActivity activity;
    /**
     * Gets the result on the UI thread. When null, the result is dropped.
     */
    private ThumbnailCopyCallback callback;
    /**
     * Read only by deleteThumbnailRecord, to reach a content resolver.
     */
    private WeakReference<WallpaperViewDetailImageActivity> activityRef;

    @Override
    protected Boolean doInBackground(Object[]... params) {
        return copyFiles(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyResult(result);
    }

    public ThumbnailCopyTask(WallpaperViewDetailImageActivity activity,
                             ThumbnailCopyCallback callback,
                             WallpaperViewDetailImageActivity activityRef) {
        this.activity = activity;
        this.callback = callback;
        this.activityRef = new WeakReference<WallpaperViewDetailImageActivity>(activityRef);
    }

    protected Boolean copyFiles(Object[]... params) {
        // Called with no arrays, the task reports false.
        if (params.length >= 1) {
            for (int i = 0; i < params.length; i++) {
                Object[] array = params[i];
                // Any array whose length is not 3 fails the whole task, even after the first array
                // has already been written.
                if (array.length != 3) {
                    return false;
                }
                // Only the first array is written; the later arrays are only checked for their
                // length.
                if (i == 0) {
                    File from = (File) array[0];
                    File to = (File) array[1];
                    Bitmap bmp = (Bitmap) array[2];
                    boolean result = copyOrSave(from, to, bmp);
                    if (!result) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    protected void notifyResult(Boolean result) {
        // The Boolean is unboxed for the callback. copyFiles always returns a non-null value.
        super.onPostExecute(result);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Returns true on success. A readable regular source file is copied. If the source is null or
     * unusable and a bitmap is given, the bitmap is written as JPEG at quality 100. Otherwise the
     * result is false. For example, WallpaperSaveCallback passes a null source, so its bitmap
     * branch runs.
     */
    private boolean copyOrSave(File src, File dest, Bitmap bmp) {
        boolean result = true;
        if (src != null && src.exists() && src.isFile() && src.canRead()) {
            // Same source and destination count as success with nothing written. Opening dest for
            // output first would truncate the source.
            if (src.equals(dest)) {
                return result;
            }
            // A null dest in the copy branch falls through to the final return false.
            if (dest != null) {
                if (!dest.getParentFile().exists()) {
                    dest.getParentFile().mkdirs();
                }
                // An existing destination and its provider row are removed together, so the record
                // does not point at a file that is being replaced.
                if (dest.exists()) {
                    dest.delete();
                    deleteThumbnailRecord(dest);
                }
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(src);
                    fos = new FileOutputStream(dest);
                    int cnt = 0;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of file, which ends the loop. Each write uses only
                    // the cnt bytes just read.
                    while ((cnt = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, cnt);
                    }
                    fis.read(buffer);
                    return result;
                } catch (Exception e) {
                    Log.e("WallpaperViewDetailImageActivity", e.toString());
                    // A failed copy deletes the partial destination so no truncated image is left
                    // behind.
                    if (dest != null && dest.exists()) {
                        dest.delete();
                    }
                    return false;
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        // A failure while closing is also reported as false, and the destination
                        // is removed.
                        Log.e("WallpaperViewDetailImageActivity", e.toString());
                        if (dest != null && dest.exists()) {
                            dest.delete();
                        }
                        return false;
                    }
                }
            }
        } else if (bmp != null && dest != null) {
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            if (dest.exists()) {
                dest.delete();
                deleteThumbnailRecord(dest);
            }
            try {
                FileOutputStream fos = new FileOutputStream(dest);
                // If compress returns false, the stream is closed and the partly written file is
                // deleted.
                boolean success = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (success) {
                    fos.close();
                    return result;
                } else {
                    fos.close();
                    if (dest != null && dest.exists()) {
                        dest.delete();
                    }
                    return false;
                }
            } catch (Exception e) {
                Log.e("WallpaperViewDetailImageActivity", e.toString());
                if (dest != null && dest.exists()) {
                    dest.delete();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Chooses the column by directory. A path inside the local thumbnail dir matches
     * thumbnail_path, and one inside the local dir matches path. Any other path deletes nothing.
     * Because the thumbnail test runs first, a thumbnail dir that lies inside the local dir still
     * matches thumbnail_path.
     */
    private void deleteThumbnailRecord(File thumbnailFile) {
        Activity activity = activityRef.get();
        // If the activity has been collected, the provider row is left in place.
        if (activity != null) {
            String thumbnailPath = thumbnailFile.getAbsolutePath();
            String condition = null;
            String[] args = null;
            if (!TextUtils.isEmpty(thumbnailPath)) {
                if (thumbnailPath.contains(WallpaperFiles.getLocalThumbnailDir())) {
                    condition = "thumbnail_path=?";
                    args = new String[]{thumbnailPath};
                } else if (thumbnailPath.contains(WallpaperFiles.getLocalDir())) {
                    condition = "path=?";
                    args = new String[]{thumbnailPath};
                }
            }
            if (condition == null) {
                return;
            }
            ContentResolver resolver = activity.getContentResolver();
            resolver.delete(WallpaperContract.CONTENT_URI, condition, args);
        }
    }
}
