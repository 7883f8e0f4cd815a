/*
 * Loads the locally stored wallpapers as an AsyncTask. loadWallpapers runs off the main thread: it
 * queries the wallpaper provider, turns each usable row into a LocalWallpaperItem and stores the
 * list in the fragment's wallpaper holder. onPostExecute then passes the resulting 1 or 0 to the
 * fragment's onLoadFinished. The fragment's apply-preset flag picks between all rows and only rows
 * with is_download=1; both queries order by current first, then by last use, then by modify date.
 * Rows whose file is gone or whose preset number is out of range are skipped, and their ids are
 * removed from the provider in one delete after the loop.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.LocalWallpaperFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoadLocalWallpapersTask extends AsyncTask {

    /**
     * Held strongly, while the activity is only weakly referenced, so a running task does not keep
     * a finished activity reachable.
     */
    final LocalWallpaperFragment fragment;
    private WeakReference activityRef;

    @Override
    protected Object doInBackground(Object[] params) {
        // loadWallpapers builds the Integer here: 1 when items were stored and 0 otherwise.
        // onPostExecute unboxes this value.
        return this.loadWallpapers((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onLoadFinished((Integer) result);
    }

    public LoadLocalWallpapersTask(final LocalWallpaperFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activityRef = new WeakReference(activity);
    }

    protected Integer loadWallpapers(String... params) {
        // If the activity has already been collected, no query runs and the task reports 0.
        Activity activity = (Activity) this.activityRef.get();
        if(activity != null) {
            Cursor cursor = null;
            try {
                if(LocalWallpaperFragment.isApplyPresetWallpaper(fragment)) {
                    cursor = activity.getContentResolver()
                            .query(
                                    WallpaperContract.CONTENT_URI, LocalWallpaperFragment.getProjection(),
                                    (String) null, (String[]) null,
                                    "is_current DESC,lastusedate DESC,modifydate DESC");
                } else {
                    cursor = activity.getContentResolver().query(WallpaperContract.CONTENT_URI,
                            LocalWallpaperFragment.getProjection(), "is_download=1", (String[]) null,
                            "is_current DESC,lastusedate DESC,modifydate DESC");
                }

                if(cursor != null) {
                    ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
                    ThumbnailConfig config = DeviceUtil.getInstance().buildDefaultConfig();
                    // An empty result skips the whole loop and leaves items empty, so the task
                    // yields 0 without touching the fragment's list.
                    if(cursor.moveToFirst()) {
                        // Both preset arrays are indexed by the same preset number from the row,
                        // so their entries must line up one to one.
                        TypedArray wallpapers = activity.getResources().obtainTypedArray(StringResources2.preset_wallpapers);
                        TypedArray thumbs = activity.getResources().obtainTypedArray(
                                StringResources2.preset_wallpaper_thumbs);
                        ArrayList<Long> invalidIds = new ArrayList<Long>();
                        int index = 0;

                        do {
                            LocalWallpaperItem item = new LocalWallpaperItem();
                            // Column positions follow the fragment's projection order: 0 is the
                            // row id, 1 the file path, 2 the image path, 3 the author, 6 the
                            // preset number, 7 the selected flag and 8 the name.
                            String path = cursor.getString(2);
                            File file;
                            if(!TextUtils.isEmpty(path)) {
                                file = new File(path);
                            } else {
                                file = null;
                            }

                            int presetIndex = cursor.getInt(6);
                            // A row with a negative preset number depends on its file. An empty
                            // path or a missing file drops it, for example preset -1 with a path
                            // that no longer exists.
                            if(presetIndex < 0 && (file == null || !file.exists())) {
                                this.removeInvalidEntry(invalidIds, cursor);
                                // In a do-while, continue jumps to the moveToNext condition, so
                                // the cursor still advances past the dropped row.
                                continue;
                            }

                            item.setId(cursor.getLong(0));
                            item.setAuthor(cursor.getString(3));
                            item.setPath(path);
                            // a non-negative index points into the bundled preset wallpaper arrays
                            if(presetIndex >= 0) {
                                // With four presets, numbers 0 to 3 are kept and 4 or more are
                                // dropped.
                                if(presetIndex >= wallpapers.length()) {
                                    this.removeInvalidEntry(invalidIds, cursor);
                                    continue;
                                }

                                TypedValue value = wallpapers.peekValue(presetIndex);
                                if(value == null) {
                                    this.removeInvalidEntry(invalidIds, cursor);
                                    continue;
                                }

                                // The item stores the preset's resource id, not the array
                                // position. A missing thumbnail entry leaves thumbResId at its
                                // default of -1.
                                item.setPresetIndex(value.resourceId);
                                TypedValue thumbValue = thumbs.peekValue(presetIndex);
                                if(thumbValue != null) {
                                    item.setThumbResId(thumbValue.resourceId);
                                }
                            } else {
                                // For file-backed rows the negative preset number is copied into
                                // both fields, so both stay negative.
                                item.setPresetIndex(presetIndex);
                                item.setThumbResId(presetIndex);
                            }

                            item.setName(cursor.getString(8));
                            item.setFilePath(cursor.getString(1));
                            item.setSelected(cursor.getInt(7) > 0);
                            // Only kept rows are numbered, so indexes run 0, 1, 2 without gaps
                            // even when rows were dropped.
                            item.setIndex(index++);
                            // Price holds the thumbnail width and score holds five sixths of it in
                            // integer arithmetic. A width of 300 gives 250; a width of 100 gives
                            // 83.
                            int height = config.getThumbWidth() * 5 / 6;
                            item.setPrice(config.getThumbWidth());
                            item.setScore(height);
                            items.add(item);
                        } while(cursor.moveToNext());

                        // rows whose wallpaper no longer exists are removed from the database
                        if(invalidIds != null && invalidIds.size() > 0) {
                            // Ids 12 and 15 produce "12,15" once the trailing comma is cut, giving
                            // the clause "_id IN (12,15)".
                            StringBuilder builder = new StringBuilder();
                            for(Long id : invalidIds) {
                                builder.append(id);
                                builder.append(',');
                            }

                            if(builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                            }

                            activity.getContentResolver().delete(WallpaperContract.CONTENT_URI, "_id IN (" + builder + ")", (String[]) null);
                            // Clearing this flag makes the observer's next change callback only
                            // set it again instead of reloading.
                            LocalWallpaperFragment.setFirstLoad(fragment, false);
                        }

                        wallpapers.recycle();
                        thumbs.recycle();
                    }

                    // Only a non-empty list replaces the holder's items. Otherwise the previous
                    // items stay and 0 is returned.
                    if(items.size() > 0) {
                        LocalWallpaperFragment.getWallpapers(fragment).setItems(items);
                        return Integer.valueOf(1);
                    }
                }
            } finally {
                // Runs on every exit, including the early return of 1 and any exception from the
                // query or the loop.
                if(cursor != null) {
                    cursor.close();
                }
            }
        }

        return Integer.valueOf(0);
    }

    /**
     * Called on the main thread by onPostExecute with the value loadWallpapers produced.
     */
    protected void onLoadFinished(Integer result) {
        LocalWallpaperFragment.onLoadFinished(fragment, result.intValue());
    }

    /**
     * Records the row's id for the batch delete, and removes the file named in column 8 when that
     * column is not empty.
     */
    private void removeInvalidEntry(ArrayList<Long> ids, Cursor cursor) {
        if(ids == null) {
            ids = new ArrayList<Long>();
        }

        ids.add(Long.valueOf(cursor.getLong(0)));
        String path = cursor.getString(8);
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            file.delete();
        }

    }

}
