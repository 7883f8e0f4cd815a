/*
 * Layers three caches under one name: a StringCache in memory holding bitmaps, a FileCache under
 * the app's internal cache folder and an ExternalStorageCache on the SD card, the last two holding
 * bytes. getBitmap checks memory, then internal, then external, copying hits up to faster levels,
 * while putBitmap writes to every enabled level. A level counts as enabled while its size() is
 * above zero, and the numbers 0, 1 and 2 select memory, internal and external through getLevel.
 */
package unnamed;

import java.io.File;

public class MultiLevelCache extends CacheEntry {

    /**
     * Read once when the class loads; getExternalCacheDir returns it only while an SD card is
     * mounted.
     */
    public static final String externalRoot = WallpaperFiles.getOnlineCacheDir();

    private MemoryCache<String, CacheValue> memoryCache;
    private MemoryCache<String, CacheValue> internalCache;
    private MemoryCache<String, CacheValue> externalCache;

    @Override
    public Object get(Object key) {
        return getBitmap((String) key);
    }

    @Override
    public Object put(Object key, Object value) {
        return putBitmap((String) key, (CacheValue) value);
    }


    /**
     * Both folder paths are resolved here, once; with no SD card mounted the external cache is
     * given a null folder.
     */
    public MultiLevelCache(String name, long minSize, long maxSize, long timeout) {
        super(name, minSize, maxSize, timeout);

        this.memoryCache = new StringCache(name);

        this.internalCache = new FileCache(getInternalCacheDir(), name);
        this.externalCache = new ExternalStorageCache(getExternalCacheDir(), name);
    }

    /**
     * Memory receives only the bitmap and the disk levels only the raw bytes, each wrapped in a
     * new CacheValue. The early return happens only when key and value are both null; the method
     * is synchronized so puts on one instance do not interleave.
     */
    public synchronized CacheValue putBitmap(String key, CacheValue value) {
        if (key == null && value == null) {
            return null;
        }
        if (isLevelEnabled(0)) {
            this.memoryCache.put(key, new CacheValue(value.getBitmap()));
        }

        if (isLevelEnabled(1)) {
            this.internalCache.put(key, new CacheValue(value.getData()));
        }

        if (isLevelEnabled(2)) {
            this.externalCache.put(key, new CacheValue(value.getData()));
        }

        return value;
    }

    /**
     * A memory entry whose bitmap has been recycled is removed and reported as a miss, so this
     * method never returns a recycled bitmap.
     */
    public CacheValue getFromMemory(String key) {
        CacheValue value = null;

        if (key == null) {
            return value;
        }
        if (isLevelEnabled(0)) {
            System.currentTimeMillis();
            value = this.memoryCache.get(key);
        }
        if (value != null && value.getBitmap() != null && value.getBitmap().isRecycled()) {
            ((StringCache) this.memoryCache).remove(key);
            value = null;
        }

        return value;
    }

    /**
     * Returns null for a null key; otherwise the FileCache result, which is null on a miss.
     */
    public CacheValue getFromInternal(String key) {
        if (key == null) {
            return null;
        }

        System.currentTimeMillis();
        CacheValue value = this.internalCache.get(key);

        return value;
    }

    public CacheValue getFromExternal(String key) {
        if (key == null) {
            return null;
        }

        System.currentTimeMillis();
        CacheValue value = this.externalCache.get(key);

        return value;
    }

    /**
     * A key missing from memory but found on internal storage is decoded from its file and stored
     * in memory; one found only externally is stored in memory and also re-encoded as PNG bytes
     * into internal storage, so the next read stops at a faster level.
     */
    public CacheValue getBitmap(String key) {
        CacheValue value = getFromMemory(key);
        if (value == null) {
            value = getFromInternal(key);
            if (value != null && isCacheEnabled() && isLevelEnabled(0)) {
                this.memoryCache.put(key, value);
            }
            if (value == null) {
                value = getFromExternal(key);
                if (value != null && isCacheEnabled() && value.getBitmap() != null && isLevelEnabled(0)) {
                    this.memoryCache.put(key, value);
                }
                if (value != null && isCacheEnabled() && isLevelEnabled(1) && value.getBitmap() != null) {
                    this.internalCache.put(key, new CacheValue(ImageUtils.bitmapToBytes(value.getBitmap())));
                }
            }
        }
        return value;
    }

    @Override
    public void flush() {
        trim(false);
    }

    /**
     * Clears only memory unless flush is true, in which case both disk levels are trimmed as well;
     * flush() passes false.
     */
    public void trim(boolean flush) {
        this.memoryCache.clear();
        if (flush) {
            this.internalCache.flush();
            this.externalCache.flush();
        }
    }

    @Override
    public void clear() {
        clear(false);
    }

    /**
     * Memory and internal storage are always emptied; external files survive unless external is
     * true, and clear() passes false.
     */
    public void clear(boolean external) {
        this.memoryCache.clear();
        this.internalCache.clear();
        if (external) {
            this.externalCache.clear();
        }
    }

    /**
     * A level whose cache reports size() of 0 or less counts as off, and so does any unknown level
     * number.
     */
    public boolean isLevelEnabled(int level) {
        return getMaxSize(level) > 0;
    }

    /**
     * Trims the chosen level to maxSize; an unknown level number is ignored.
     */
    public void setMaxSize(long maxSize, int level) {
        MemoryCache<String, CacheValue> itemCache = getLevel(level);
        if (itemCache != null) {
            itemCache.trimToSize(maxSize);
        }
    }

    /**
     * Reports the level's size(), or 0 for an unknown level; isLevelEnabled relies on this value.
     */
    public long getMaxSize(int level) {
        long maxSize = 0;
        MemoryCache<String, CacheValue> itemCache = getLevel(level);
        if (itemCache != null) {
            maxSize = itemCache.size();
        }

        return maxSize;
    }

    /**
     * Always true here, so the promotions in getBitmap depend only on the level checks and bitmap
     * tests.
     */
    private boolean isCacheEnabled() {
        boolean enabled = true;
        return enabled;
    }

    // 0: memory, 1: internal storage, 2: external storage
    private MemoryCache<String, CacheValue> getLevel(int level) {
        MemoryCache<String, CacheValue> itemCache = null;
        switch (level) {
            case 0 :
            {
                itemCache = this.memoryCache;
                break;
            }
            case 1 : 
            {
                itemCache = this.internalCache;
                break;
            }
            case 2 : 
            {
                itemCache = this.externalCache;
                break;
            }
        }

        return itemCache;
    }

    /**
     * Path under the app's private cache directory; DeviceUtil must already hold a context when
     * this runs.
     */
    public static String getInternalCacheDir() {
        File cacheDir = DeviceUtil.getInstance().getContext().getCacheDir();
        return cacheDir.getAbsolutePath() + File.separator + "onlinewallpaper";
    }

    public static String getExternalCacheDir() {
        boolean sdCardExist = WallpaperFiles.isSdCardMounted();
        return sdCardExist ? externalRoot : null;
    }

}
