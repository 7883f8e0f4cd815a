/*
 * Handles three broadcasts: a system wallpaper change, a theme wallpaper being applied, and a
 * request to show the next wallpaper. On a system change it compares the desired minimum size with
 * the last saved one to tell whether another app set the wallpaper, and if so it marks no stored
 * wallpaper as current. The next-wallpaper path walks online indexes upward or local rows
 * downward, keeps its position in the preferences changeLocal and wallpaperCurId, and uses the
 * static settingNext flag to drop requests while one is running. Online loading, theme setting and
 * downloads run on new threads in helper objects that reach back through the static methods at the
 * end.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpStatus;

import unnamed.CurrentWallpaperSetter;
import unnamed.HttpExecutor;
import unnamed.HttpRequestSpec;
import unnamed.HttpResult;
import unnamed.HttpUtil;
import unnamed.AutoWriteFileInputStream;
import unnamed.ImageUtils;
import unnamed.IoUtils;
import unnamed.PresetWallpaperSetter;
import unnamed.RequestExecutor;
import unnamed.ResourceIds2;
import unnamed.StringResources2;
import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;
import unnamed.WallpaperItem;
import unnamed.WallpaperLoadTask;
import unnamed.ThemeWallpaperSetter;
import unnamed.WallpaperReceiverHandler;
import unnamed.WallpaperApplier;

public class WallpaperReceiver extends BroadcastReceiver {
    /**
     * Cached across receiver instances; -1 in both fields means the size has not yet been read
     * from preferences or was never saved.
     */
    private static int savedWidth = -1;
    private static int savedHeight = -1;
    private final String widthKey = "desired_minimum_width";
    private final String heightKey = "desired_minimum_height";
    /**
     * Set when a rotation starts and cleared on a failed local set, at the end of the local walk,
     * or through setSettingNext; while it is true, further set.next broadcasts are dropped.
     */
    private static boolean settingNext = false;
    private Handler handler = new WallpaperReceiverHandler(this);
    /**
     * Kept so getContext can hand it out after onReceive returns.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read for every action but used only by the theme path.
        boolean updateDbOnly = intent.getBooleanExtra("extra_wallpaper_updateDbOnly", false);
        this.context = context;

        if ("android.intent.action.WALLPAPER_CHANGED".equals(action)) {
            boolean isSetWallpaperInCurrentApp = WallpaperFiles.getBooleanPref(context, "is_current_app_set_wallpaper", false);
            WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);

            int desiredWidth = wallpaperManager.getDesiredMinimumWidth();
            int desiredHeight = wallpaperManager.getDesiredMinimumHeight();

            if (savedWidth == -1 && savedHeight == -1) {
                savedWidth = WallpaperFiles.getIntPref(context, widthKey, -1);
                savedHeight = WallpaperFiles.getIntPref(context, heightKey, -1);
            }

            // No size was ever saved, so this one is recorded. If this app did not set the
            // wallpaper, nothing more is done; otherwise the flag is reset below.
            if (savedWidth == -1 && savedHeight == -1) {
                saveDesiredSize(context, desiredWidth, desiredHeight);
                if (!isSetWallpaperInCurrentApp) {
                    return;
                }
            } else if (savedWidth != desiredWidth || savedHeight != desiredHeight) {
                // Desire size changed, proves set wallpaper by other application
                saveDesiredSize(context, desiredWidth, desiredHeight);
                // Example: a saved size of 1440x1280 against a new 720x1280 stores the new size
                // and returns, leaving the database and the app flag untouched.
                return;
            }

            // Same size and not set by this app: no stored row stays current. Set by this app: the
            // flag is consumed so the next change is judged afresh.
            if (!isSetWallpaperInCurrentApp) {
                ContentValues values = new ContentValues();
                values.put("is_current", 0);
                ContentResolver resolver = context.getContentResolver();
                resolver.update(WallpaperContract.CONTENT_URI, values, "is_current" + "=1", null);
            } else {
                WallpaperFiles.putBooleanPref(context, "is_current_app_set_wallpaper", false);
            }
        } else if ("com.qihoo360.ilauncher.action.wallpaper.applied.theme".equals(action)) {
            String themeId = intent.getStringExtra("extra_theme_id");
            applyThemeWallpaper(context, themeId, updateDbOnly);
        } else if ("com.qihoo360.ilauncher.action.wallpaper.set.next".equals(action)) {
            // A rotation is already under way, so this request is dropped.
            if (settingNext) {
                return;
            }
            settingNext = true;
            rotateWallpaper(context);
        }
    }

    private void saveDesiredSize(Context context, int width, int height) {
        savedWidth = width;
        savedHeight = height;
        WallpaperFiles.putIntPref(context, this.widthKey, savedWidth);
        WallpaperFiles.putIntPref(context, this.heightKey, savedHeight);
    }

    /*
     * Switches between online and local wallpapers. Online wallpapers are used while the
     * network and SD card are available, up to index 100; then local ones are used again.
     */
    private void rotateWallpaper(Context context) {
        int WALLPAPER_CUR_ID = -1;
        boolean changeLocal;
        /*
         * 图片更换到第100张时,变量会置为-1
         */
        boolean isSdcardWorking = WallpaperFiles.isSdCardMounted();
        boolean isNetworkWorking = HttpUtil.isNetworkAvailable(context);
        changeLocal = WallpaperFiles.getBooleanPref(context, "changeLocal", true);
        WALLPAPER_CUR_ID = WallpaperFiles.getIntPref(context, "wallpaperCurId", -1);
        // Without network or SD card, online mode is abandoned and the local walk restarts from
        // the top (-1).
        if (!isNetworkWorking || !isSdcardWorking) {
            // Sdcard or network unusable, fall back to local wallpapers
            if (!changeLocal) {
                WallpaperFiles.putBooleanPref(context, "changeLocal", true);
                WALLPAPER_CUR_ID = -1;
                changeLocal = true;
            }
        }
        if (changeLocal) {
            // Id 1 means the local walk reached the lowest row. When network and SD card both
            // work, rotation switches to online starting at index 0; otherwise the local walk
            // restarts from the top.
            if (WALLPAPER_CUR_ID == 1) {
                if (isNetworkWorking && isSdcardWorking) {
                    changeLocal = false;
                    WALLPAPER_CUR_ID = 0;
                    WallpaperFiles.putBooleanPref(context, "changeLocal", false);
                } else {
                    WALLPAPER_CUR_ID = -1;
                }
            }
        }

        if (!changeLocal) {// 加载远程图片
            // Online indexes advance by one per call, so a stored 42 loads index 43. At 100 the
            // receiver switches back to the local walk from the top.
            if (WALLPAPER_CUR_ID != 100) {
                changeOnlineWallpaper(context, WALLPAPER_CUR_ID + 1);
            } else {// 如果变量值为100,则本地更换一张,并将标志重新置为本地true
                WallpaperFiles.putBooleanPref(context, "changeLocal", true);
                WALLPAPER_CUR_ID = -1;
                changeLocal = true;
            }
        }
        if (changeLocal) {// 更换本地壁纸
            // changeDL is true only when the SD card is not mounted, which limits the walk to rows
            // with is_download=1.
            changeLocalWallpaper(context, WALLPAPER_CUR_ID, isSdcardWorking ? false : true);
        }

    }

    private void changeOnlineWallpaper(Context context, int which) {
        // Loading runs on its own thread, and the toast shows as soon as the thread starts, not
        // when loading finishes.
        new Thread(new WallpaperLoadTask(this, context, which)).start();
        showToast(context, context.getString(ResourceIds2.wallpaper_change_online_toast));
    }

    private InputStream downloadWallpaper(Context context, String url, String imagePath, int imageSize) {
        // Both a target path and a positive expected size are needed; writeStreamToFile receives
        // that size along with the stream.
        if (TextUtils.isEmpty(imagePath) || imageSize <= 0) {
            return null;
        }

        RequestExecutor httpClient = null;
        InputStream inputStream = null;
        File imagefile = new File(imagePath);
        try {
            HttpRequestSpec request = new HttpRequestSpec(url);
            httpClient = new HttpExecutor(context);
            HttpResult response = httpClient.execute(request);
            if (response == null) {
                return null;
            } else {
                if (response.getStatusCode() == HttpStatus.SC_OK) {
                    inputStream = response.getContent();
                    // On success the caller gets a stream on the saved file; the response stream
                    // is closed in finally either way.
                    if (WallpaperFiles.writeStreamToFile(inputStream, imagefile, imageSize)) {
                        return new FileInputStream(imagefile);
                    }
                } else {
                    Log.e("WallpaperReceiver", "connect server success");
                    return null;
                }
            }

        } catch (Exception e) {
            Log.e("WallpaperReceiver", e.toString());
        } finally {
            if (httpClient != null) {
                httpClient.release();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("WallpaperReceiver", e.toString());
                }
            }
        }
        // Writing the download failed, drop the incomplete file
        if (imagefile != null && imagefile.exists()) {
            imagefile.delete();
        }
        return null;

    }

    /**
     * Sources in order: the file already at the item's local path (extraData), a local file at
     * fullUrl (copied to that path while it is read), then a download of fullUrl into that path.
     */
    private boolean applyWallpaper(Context context, WallpaperItem item) {
        if (item == null) {
            return false;
        }

        String filePath = item.getExtraData();
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        InputStream in = null;
        boolean isDownloaded = false;
        File file = new File(filePath);

        try {
            if (file.exists()) {
                in = new FileInputStream(file);
            } else {
                // The file is missing, so its folder is created first; the copy or download below
                // can then write to filePath.
                WallpaperFiles.ensureDirectory(file.getParent());
            }

            String fullUrl = item.getFullUrl();
            if (in == null && !TextUtils.isEmpty(fullUrl)) {
                File sourceFile = new File(fullUrl);
                if (sourceFile.exists()) {
                    in = new AutoWriteFileInputStream(new FileInputStream(sourceFile), new FileOutputStream(file));
                }
            }

            if (in == null) {
                in = downloadWallpaper(context, fullUrl, filePath, item.getSize());
                // Set even when the download returns null, so the toast reports a failed download
                // rather than a failed set.
                isDownloaded = true;
            }

            if (in == null) {
                showToast(context, isDownloaded ? context.getString(ResourceIds2.failed) : context
                        .getString(ResourceIds2.set_wallpaper_fail));
                return false;
            }

            // Checked before the wallpaper is set; a row whose wallpaper_id equals the item's
            // title means this wallpaper was applied before.
            boolean isNew = isNewWallpaper(context, item);
            if (WallpaperApplier.setWallpaperStream(context, in)) {
                if (isNew) {
                    String imageUrl = item.getImageUrl();
                    StringBuilder thumbnailPath = new StringBuilder();
                    // The thumbnail path is the thumbnail folder followed by the md5 of the image
                    // URL.
                    thumbnailPath.append(WallpaperFiles.getLocalThumbnailDir()).append(ImageUtils.md5(imageUrl));
                    // The order matches saveRecord's parameters: path, thumbnail_path, title,
                    // author; the item title is passed separately as wallpaper_id.
                    String[] values = new String[] {file.getAbsolutePath(), thumbnailPath.toString(),
                            item.getFilePath(), item.getAuthor(),};

                    saveRecord(true, item.getTitle(), context, values);
                } else {
                    saveRecord(false, item.getTitle(), context, new String[]{});
                }
                return true;
            } else {
                // On failure only a new wallpaper's file is removed; files belonging to known rows
                // stay in place.
                if (isNew && file.exists()) {
                    file.delete();
                }
                showToast(context, isDownloaded ? context.getString(ResourceIds2.failed) : context
                        .getString(ResourceIds2.set_wallpaper_fail));
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }

        // Reached only after a FileNotFoundException.
        return false;
    }

    private boolean isNewWallpaper(Context context, WallpaperItem item) {
        // Null input counts as not new, so applyWallpaper would update a row instead of inserting
        // one.
        if (context == null || item == null) {
            return false;
        }

        Cursor cursor = null;

        try {
            String selection = "wallpaper_id=?";
            // Matches wallpaper_id against the item's title, the same value saveRecord stores in
            // that column.
            String[] selectionArgs = new String[]{String.valueOf(item.getTitle())};
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(WallpaperContract.CONTENT_URI, new String[]{"_id"}, selection, selectionArgs, null);

            if (cursor != null && cursor.getCount() > 0) {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // No matching row, or a null cursor, counts as new.
        return true;
    }

    private void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    private void changeLocalWallpaper(Context context, int WALLPAPER_CUR_ID, boolean changeDL) {
        showToast(context, context.getString(ResourceIds2.wallpaper_change_local_toast));
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        String selection = null;
        String[] columns = null;
        // Descending order puts the nearest lower id first.
        String orderBy = "_id" + " DESC";

        int id = -1;
        int resId = -1;
        String path = "";

        if (WALLPAPER_CUR_ID == -1) {// 第一次加载本地桌面
            // Starting the walk: max(_id) yields the highest id, taken only among rows with
            // is_download=1 when changeDL is set.
            columns = new String[]{"max(_id)", "path", "resid"};
            if (changeDL) {
                selection = "is_download=1";
            }
        } else {
            columns = new String[]{"_id", "path", "resid",};
            // Steps down to the next lower id. For example, a current id of 7 with rows 3, 5 and 9
            // picks 5.
            selection = "_id" + "<" + WALLPAPER_CUR_ID;
            if (changeDL) {
                selection += " AND " + "is_download=1";
            }
        }

        cursor = resolver.query(WallpaperContract.CONTENT_URI, columns, selection, null, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
            path = cursor.getString(1);
            resId = cursor.getInt(2);
            // A non-negative resid is an index into the preset_wallpapers array and is swapped for
            // the resource id stored there; if the entry has no value, the index is passed on
            // unchanged.
            if (resId >= 0) {
                Resources r = context.getResources();
                TypedArray typedArray = r.obtainTypedArray(StringResources2.preset_wallpapers);
                TypedValue value = typedArray.peekValue(resId);
                if (value != null) {
                    resId = value.resourceId;
                }
            }

            cursor.close();

            // CurrentWallpaperSetter receives the chosen row id. On a false return the failure
            // toast shows and the rotation guard is released here.
            if (!WallpaperApplier.setWallpaperFromSource(context, path, resId, new CurrentWallpaperSetter(this, resolver,
                    id, context))) {
                showToast(context, context.getString(ResourceIds2.set_wallpaper_fail));
                settingNext = false;
            }
            return;
        }

        if (cursor != null) {
            cursor.close();
        }
        // No row is left below the current one, as when rows up to it were deleted: rotation goes
        // on as from the lowest row, id 1.
        if (WALLPAPER_CUR_ID > 1) {
            // Storing 1 makes the next rotateWallpaper either switch to online or restart the
            // local walk from the top, as when a walk at 7 finds nothing below it.
            WallpaperFiles.putIntPref(context, "wallpaperCurId", 1);
            rotateWallpaper(context);
            return;
        }
        // The walk was already at the start (-1 or 1) and nothing matched, so there is nothing to
        // set and the guard is released.
        settingNext = false;
    }

    private void applyThemeWallpaper(Context context, String themeId, boolean updateDbOnly) {
        // A null theme id is ignored. An empty one selects the preset wallpaper and any other
        // value selects that theme's wallpaper, each on a new thread.
        if (themeId != null)

        {
            Thread thread = null;
            if ("".equals(themeId))

            {
                thread = new Thread(new PresetWallpaperSetter(this, context, updateDbOnly));
            } else

            {
                thread = new Thread(new ThemeWallpaperSetter(this, context, themeId));
            }
            if (thread != null)

            {
                thread.start();
            }
        }

    }

    /**
     * New: inserts a current row with path, thumbnail, title and author from parms, the id as
     * wallpaper_id, and both dates set to now; fewer than four parms writes nothing. Existing:
     * marks the row with that wallpaper_id as current and updates lastusedate.
     */
    private void saveRecord(boolean isNew, String id, Context context, String... parms) {
        long cur = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        if (isNew) {
            if (parms == null || parms.length < 4) {
                return;
            }

            contentValues.put("path", parms[0]);
            contentValues.put("thumbnail_path", parms[1]);
            contentValues.put("title", parms[2]);
            contentValues.put("author", parms[3]);
            contentValues.put("modifydate", cur);
            contentValues.put("lastusedate", cur);
            contentValues.put("is_current", 1);
            contentValues.put("wallpaper_id", id);
            context.getContentResolver().insert(WallpaperContract.CONTENT_URI, contentValues);
        } else {
            contentValues.put("is_current", 1);
            contentValues.put("lastusedate", cur);
            String selection = "wallpaper_id=?";
            String[] selectionArgs = new String[]{String.valueOf(id)};
            context.getContentResolver().update(WallpaperContract.CONTENT_URI, contentValues, selection, selectionArgs);
        }
    }

    /**
     * Static bridges let helper objects built with a receiver reach its private state and methods.
     */
    public static Context getContext(WallpaperReceiver receiver) {
        return receiver.context;
    }
    public static void showToastFor(WallpaperReceiver receiver, Context context, String text) {
        receiver.showToast(context, text);
    }
    public static void saveRecordFor(WallpaperReceiver receiver, boolean isNew, String id, Context context, String[] parms) {
        receiver.saveRecord(isNew, id, context, parms);
    }
    public static boolean applyWallpaperFor(WallpaperReceiver receiver, Context context, WallpaperItem item) {
        return receiver.applyWallpaper(context, item);
    }
    /**
     * Lets a helper set or release the rotation guard from outside.
     */
    public static boolean setSettingNext(boolean val) {
        settingNext = val;
        return val;
    }
    public static Handler getHandler(WallpaperReceiver receiver) {
        return receiver.handler;
    }
}
