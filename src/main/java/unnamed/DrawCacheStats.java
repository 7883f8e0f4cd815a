package unnamed;

/**
 * The size of the drawing caches the memory report prints.
 */
public class DrawCacheStats {
    public static int cacheSize;
}
