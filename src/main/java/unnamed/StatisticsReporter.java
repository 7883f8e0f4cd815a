package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts, per wallpaper category, how often the older web wallpaper screens browsed and downloaded
 * it during this run.
 */
public class StatisticsReporter {
    private static final Map<String, Integer> browseCounts = new HashMap<String, Integer>();
    private static final Map<String, Integer> downloadCounts = new HashMap<String, Integer>();

    public static synchronized void addBrowseCount(String category) {
        add(browseCounts, category);
    }

    public static synchronized void addDownloadCount(String category) {
        add(downloadCounts, category);
    }

    public static synchronized int getBrowseCount(String category) {
        Integer n = browseCounts.get(category);
        return n == null ? 0 : n;
    }

    private static void add(Map<String, Integer> counts, String category) {
        Integer n = counts.get(category);
        counts.put(category, n == null ? 1 : n + 1);
    }
}
