package unnamed;

/**
 * Keeps at most three lists by key. Creating a fourth evicts the least recently used one without
 * calling clearItems, unlike removeList.
 */
public class WallpaperListCache {
    private static LruMap<String, WallpaperListHolder> cache = new LruMap<String, WallpaperListHolder>();

    public static WallpaperListHolder getOrCreate(String key) {
        WallpaperListHolder holder = cache.get(key);
        if (holder == null) {
            holder = new WallpaperListHolder();
            cache.put(key, holder);
        }

        return holder;
    }

    public static void removeList(String key) {
        WallpaperListHolder holder = cache.remove(key);
        if (holder != null) {
            holder.clearItems();
        }

    }
}
