/*
 * Saves rendered launcher icons as PNG files on external storage and loads them back later.
 * refreshCache writes each item's label bitmap to a file named after its component. It records the
 * item's update time and the file's modification time in a text index next to the cache directory,
 * so later refreshes rewrite only entries whose times changed. loadCachedIcon reads a file back
 * and scales it to the current icon size. A persisted expired flag, set by expireCache and cleared
 * by markCacheValid, makes loads return null and forces every icon to be rewritten.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconCache {
    private static IconCache instance = null;
    private static Object instanceLock = new Object();
    private final Context appContext;
    /**
     * Starts true and is replaced from preferences in the constructor, so an unknown state counts
     * as expired.
     */
    private boolean cacheExpired = true;

    private IconCache(Context context) {
        appContext = context;
        cacheExpired = PrefsUtils.getBoolean(appContext, "FS_CACHE_EXPIRED", true);
    }

    /**
     * Wraps the application context rather than the caller's, and later calls ignore their context
     * argument.
     */
    public static IconCache getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new IconCache(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void expireCache() {
        cacheExpired = true;
        PrefsUtils.putBoolean(appContext, "FS_CACHE_EXPIRED", cacheExpired);
    }

    public void markCacheValid() {
        cacheExpired = false;
        PrefsUtils.putBoolean(appContext, "FS_CACHE_EXPIRED", cacheExpired);
    }

    public Bitmap loadCachedIcon(Context context, ComponentName component) {
        if (!LauncherUtils.isExternalStorageMounted() || !LauncherUtils.isExternalStorageWritable())
            return null;
        if (cacheExpired)
            return null;
        File iconFile = new File(getIconPath(component));
        if (iconFile.exists()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the dimensions, so oversized or non-square files are
                // rejected without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
                // A file wider or taller than 126 px, or one that is not square, is treated as a
                // miss.
                if (options.outWidth > 126 || options.outHeight > 126 || options.outWidth != options.outHeight)
                    return null;
                Bitmap proposed = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                // The target is the renderer's icon size plus 2 px. Example: a 96-px file with a
                // desired size of 98 is scaled by 98/96 ≈ 1.02, and the unscaled bitmap is
                // recycled.
                int desiredSize = IconRenderer.getIconSize(context) + 2;

                Bitmap result = proposed;
                if (desiredSize != proposed.getWidth()) {
                    float scale = (float) desiredSize / proposed.getWidth();
                    result = BitmapUtils.scaleBitmap(proposed, scale, false);
                    proposed.recycle();
                }
                return result;
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    public boolean refreshCache(List<ItemInfo> applications) {
        if (!LauncherUtils.isExternalStorageMounted() || !LauncherUtils.isExternalStorageWritable())
            return false;
        Map<String, long[]> cacheIndex = readIndex();
        boolean stateDirty = false;
        try {
            File dir = new File(getCacheDir());
            File noMedia = new File(dir, ".nomedia");
            int num = 0;
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!noMedia.exists())
                noMedia.createNewFile();
            // If any checked item is stale, stateDirty forces every item below to be rewritten,
            // not only the stale ones.
            stateDirty = needsRefresh(applications, cacheIndex);
            long[] putTime;
            for (ItemInfo info : applications) {
                if (info.getIntentAccessor().getIntent() == null
                        || info.getIntentAccessor().getIntent().getComponent() == null) {
                    continue;
                }
                String key = buildComponentKey(info.getIntentAccessor().getIntent().getComponent());
                if (TextUtils.isEmpty(key) || !cacheIndex.containsKey(key)) {
                    // New keys start at {-1,-1}, so the time comparison fails and the icon is
                    // written on this pass.
                    putTime = new long[] {-1, -1};
                    cacheIndex.put(key, putTime);
                } else {
                    putTime = cacheIndex.get(key);
                }

                String path = getIconPath(info.getIntentAccessor().getIntent().getComponent());
                File imageFile = new File(path);
                // lastModified is 0 when the file is missing, which also differs from the recorded
                // time and triggers a rewrite.
                long time = imageFile.lastModified();
                if (cacheExpired || stateDirty
                        || (info.getLastUpdateTime() != putTime[0])
                        || (time != putTime[1])) {
                    LauncherUtils.saveBitmapAsPng(info.getIntentAccessor().getLabel().getBitmap(), path, 100, true);
                    // The modification time is read again after saving, so the index stores the
                    // time of the file just written.
                    time = imageFile.lastModified();
                    putTime[0] = info.getLastUpdateTime();
                    putTime[1] = time;
                    num++;
                }
            }
            // The index is rewritten only when at least one icon was saved.
            if (num > 0)
                writeIndex(cacheIndex);
            // True means the pass finished. It does not clear the expired flag; only
            // markCacheValid does that.
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Checks only components of one hard-coded package. Returns true at the first one whose
     * recorded times differ from the item's update time or its file's modification time; a missing
     * index entry counts as {-1,-1}.
     */
    private boolean needsRefresh(List<ItemInfo> applications, Map<String, long[]> index) {
        for (ItemInfo info : applications) {
            if (info.getIntentAccessor().getIntent() == null ||
                    info.getIntentAccessor().getIntent().getComponent() == null ||
                    !info.getIntentAccessor().getIntent().getComponent()
                            .getPackageName().equals("com.qihoo360.ilauncher")) {
                continue;
            }
            long[] putTime = index.get(buildComponentKey(info.getIntentAccessor().getIntent().getComponent()));
            if (putTime == null)
                putTime = new long[] {-1, -1};
            String path = getIconPath(info.getIntentAccessor().getIntent().getComponent());
            File imageFile = new File(path);
            long time = imageFile.lastModified();
            if (info.getLastUpdateTime() != putTime[0]
                    || time != putTime[1]) {
                return true;
            }
        }
        return false;
    }

    public void removeIcons(List<ItemInfo> applications) {
        for (ItemInfo current : applications) {
            removeIcon(current);
        }
    }

    public void removeIcon(ItemInfo appInfo) {
        // Only the icon file is deleted and its index entry stays. If the item is passed to
        // refreshCache again, the missing file's time mismatches and the icon is rewritten.
        String path = getIconPath(appInfo.getIntentAccessor().getIntent().getComponent());
        FileTreeUtils.delete(new File(path));
    }

    // Each index line reads "key:updateTime;fileModifiedTime"
    private Map<String, long[]> readIndex() {
        BufferedReader reader = null;
        Map<String, long[]> state = new HashMap<>();
        try {
            // The index file is the cache directory path with ".data" appended. A missing file is
            // created empty and yields an empty map.
            File initState = new File(getCacheDir() + ".data");
            if (!initState.getParentFile().exists()) {
                initState.getParentFile().mkdirs();
            }
            if (!initState.exists()) {
                initState.createNewFile();
                return state;
            }
            reader = new BufferedReader(new FileReader(getCacheDir() + ".data"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.contains(":")) {
                    continue;
                }
                String[] parts = line.split(":");
                // A line whose key or value contains an extra ':' splits into more than two parts
                // and is dropped, as are lines with no ';' after the first character of the value
                // or with unparsable numbers. Example: "pkg-.Main:1500;1600" maps pkg-.Main to
                // {1500, 1600}.
                if (parts.length == 2) {
                    int div = parts[1].indexOf(';');
                    if (div > 0) {
                        try {
                            state.put(parts[0], new long[] {Long.parseLong(parts[1].substring(0, div)),
                                    Long.parseLong(parts[1].substring(div + 1, parts[1].length()))});
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return state;
    }

    private void writeIndex(Map<String, long[]> index) {
        BufferedWriter writer = null;
        try {
            // FileWriter without append replaces the whole index, so the map passed in must hold
            // every entry to keep.
            writer = new BufferedWriter(new FileWriter(getCacheDir() + ".data"));
            for (String key : index.keySet()) {
                long[] time = index.get(key);
                writer.write(key);
                writer.write(':');
                writer.write("" + time[0]);
                writer.write(';');
                writer.write("" + time[1]);
                writer.newLine();
                writer.flush();
            }
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    private String getIconPath(ComponentName component) {
        return getCacheDir() + buildComponentKey(component);
    }

    private String buildComponentKey(ComponentName component) {
        // Joins package and short class name with '-'. Example: package a.b with class a.b.Main
        // gives "a.b-.Main", which serves as both the index key and the file name.
        return component.getPackageName() + "-" + component.getShortClassName();
    }

    private String getCacheDir() {
        return StoragePaths.getDirectoryPath("/iconcache/");
    }
}
