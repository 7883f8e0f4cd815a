/*
 * Static entry points for fetching wallpaper images. loadAsync answers from the memory level of a
 * MultiLevelCache when it can, and otherwise queues a task on TaskExecutor that reads through the
 * cache levels via loadFromCache. Results reach listeners through postResult, which runs them on
 * mainHandler. loadFromNetwork downloads and decodes images unless markLoading has recorded the
 * URL. Out-of-memory errors switch all caches off through CacheConfig.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ImageLoader {

    /**
     * Created when the class loads, so it binds to the looper of the thread that first uses
     * ImageLoader; results and toasts run on that thread.
     */
    public static Handler mainHandler = new Handler();

    /**
     * URLs listed here are not downloaded and show a toast instead. The set is synchronized;
     * iteration must hold its lock.
     */
    public static final Set<String> loadingUrls = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Returns true whenever a cache exists for the key, whether the bitmap was posted from memory
     * or a task was queued; it returns false for an empty key or group or an unknown cache.
     * Entries are looked up by the md5 of the group.
     */
    public static boolean loadAsync(String key, String group, ImageListener callback, int priority) {
        ListenerWrapper wrapper = new ListenerWrapper(callback);
        boolean cached = false;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(group)) {
            MultiLevelCache cache = CacheConfig.getCache(key);
            if (cache != null) {
                CacheValue value = cache.getFromMemory(ImageUtils.md5(group));
                if (value != null && wrapper != null && value.getBitmap() != null) {
                    postResult(group, value.getBitmap(), wrapper, true);
                    cached = true;
                }
                else {
                    if (value == null || value.getBitmap() == null) {
                        // The queued task carries a CacheLoadTask for the same key and group,
                        // which runs MultiLevelCache.getBitmap through loadFromCache.
                        CacheFirstTask task =
                                new CacheFirstTask(key, group, wrapper, priority, new CacheLoadTask(key, group));
                        TaskExecutor.getInstance().execute(task);
                    }
                    cached = true;
                }
            }
        }
        return cached;
    }

    public static void preload(String[] urls) {
        preload(urls, false);
    }

    /**
     * Only cancels queued tasks for these URLs; any exception from the executor is ignored.
     */
    public static void preload(String[] urls, boolean cacheOnly) {
        try {
            TaskExecutor.getInstance().cancelTasks(urls);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the URL is marked, the download yields nothing or memory runs out;
     * DownloadUtil is given a limit of 2097152 bytes (2 MiB).
     */
    public static CacheValue loadFromNetwork(String url) {
        CacheValue value = null; 
        System.currentTimeMillis();
        boolean oversize = loadingUrls.contains(url); 
        if (oversize) {
            mainHandler.post(new OversizeToast());
        } 
        else {
            try {
                byte[] data = DownloadUtil.downloadBytesLimited(url, 2097152L);
                if (data != null) {
                    value = new CacheValue(data);
                    // The value holds both the raw bytes and a bitmap reduced to about screen
                    // size, so MultiLevelCache can store the bytes on disk and the bitmap in
                    // memory.
                    value.setBitmap(ImageUtils.decodeBytes(data));
                }
            } catch (OutOfMemoryError e) {
                CacheConfig.applyEnabledToAll(false);
                System.gc();
            }
        }

        return value; 
    }

    /**
     * Reads through every level of the key's cache by the md5 of the group, and returns null when
     * there is no cache for the key or the lookup throws.
     */
    public static CacheValue loadFromCache(String key, String group) {
        CacheValue value = null;
        System.currentTimeMillis();
        MultiLevelCache cache = CacheConfig.getCache(key);
        if (cache != null) {
            try {
                value = cache.getBitmap(ImageUtils.md5(group));
            } catch (OutOfMemoryError e) {
                CacheConfig.applyEnabledToAll(false);
                System.gc();
            } catch (Exception e) {
            }
        }

        return value;
    }

    static void postResult(String key, Bitmap bitmap, ImageListener callback, boolean cached) {
        mainHandler.post(new DeliverResult(callback, key, bitmap, cached));
    }

    /**
     * Once a string is marked, later loadFromNetwork calls for it show the toast instead of
     * downloading.
     */
    public static void markLoading(String group) {
        if (!loadingUrls.contains(group)) {
            loadingUrls.add(group);
        }
    }

}
