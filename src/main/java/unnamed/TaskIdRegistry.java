package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskIdRegistry {
    private static Map<String, Integer> idsByKey = new HashMap<String, Integer>();
    private static Set<String> downloadingKeys;

    static {
        idsByKey.put("com.qihoo360.ilauncher", 1);
        downloadingKeys = new HashSet<String>();
    }

    /**
     * get the task id with the given key string. A new taskid is
     * automatically generated and returned if the key string is
     * newly seen.
     */
    public synchronized static int getTaskId(String keyString) {
        if (idsByKey.containsKey(keyString)) {
            return idsByKey.get(keyString);
        }

        int id = (int) (Math.random() * Integer.MAX_VALUE);
        while (idsByKey.containsValue(id)) {
            id = (int) (Math.random() * Integer.MAX_VALUE);
        }
        idsByKey.put(keyString, id);
        return id;
    }

    public static void markDownloading(String packageName) {
        downloadingKeys.add(packageName);
    }

    public static void unmarkDownloading(String packageName) {
        downloadingKeys.remove(packageName);
    }

    public static boolean isDownloading(String packageName) {
        return downloadingKeys.contains(packageName);
    }
}
