/*
 * Keeps the original-wallpaper cache folder on external storage within a size budget. startCleanup
 * queues a CleanupTask on the shared TaskExecutor, and that task calls cleanOldFiles on a pool
 * thread. Cleaning lists the plain files in the folder while holding the shared lock. Once their
 * total reaches 10 MiB, it deletes the oldest files until the total is at most 4 MiB. Any
 * exception inside the locked section is logged, not thrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class OriginalWallpaperCacheCleaner {
    public static final String cacheDirName=WallpaperFiles.getOriginalCacheDir();
    /**
     * Public monitor that cleanOldFiles holds while it lists and deletes files in the folder.
     */
    public static final Object lock=new Object();
    /**
     * Pruning starts only at 10 MiB in total and stops once the total is at or below the 4 MiB
     * limit below.
     */
    private static final int MAX_ALL_FILE_SIZE = 10 * 1024 * 1024;
    private static final int MAX_CURRENT_FILE_SIZE = 4 * 1024 * 1024;
    
    public static void startCleanup(){
        TaskExecutor.getInstance().execute(new CleanupTask());
    }

    static void cleanOldFiles() {
        if(WallpaperFiles.isSdCardMounted()) { //设备有SD卡时才清除SD卡中的文件
            String cacheDir = getCacheDir();
            // getCacheDir returns null when no external storage path is known, and isEmpty covers
            // that as well as an empty path.
            if (!TextUtils.isEmpty(cacheDir)) {
                File file = new File(cacheDir);
                if (file.exists() && file.isDirectory() == true) {
                    try {
                        synchronized(lock) {
                            File[] files = file.listFiles(new FileOnlyFilter());
                            if (files != null) {
                                long fileSize = 0;
                                if (files.length != 0) {
                                    if (files.length > 0) {
                                        for (File f : files) {
                                            fileSize += f.length();
                                        }
                                    }
                                    if (fileSize >= MAX_ALL_FILE_SIZE) {
                                        // Newest first puts the oldest file at the last index, so
                                        // the backward loop deletes the oldest first. Example:
                                        // files of 2, 3 and 6 MiB, newest to oldest, total 11. The
                                        // 6 MiB file goes (5 left), then the 3 MiB file (2 left),
                                        // and the loop stops.
                                        Arrays.sort(files, new NewestFirstComparator());
                                        for (int i = files.length - 1; i >= 0; --i) {
                                            if (fileSize <= MAX_CURRENT_FILE_SIZE) {
                                                break;
                                            }
                                            File f = files[i];
                                            if (f != null) {
                                                // The length is read before delete because a deleted
                                                // file reports 0. The subtraction does not depend on
                                                // what delete returns.
                                                long len = f.length();
                                                f.delete();
                                                fileSize -= len;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("OriginalCacheUtil", e.toString());
                    }
                }
            }
        }
    }
    
    /**
     * Joins the external storage root and cacheDirName with the platform separator, and returns
     * null unchanged when the root is unknown.
     */
    public static String getCacheDir(){
        String cacheDir = ImageUtils.getExternalStoragePath();
        if (cacheDir != null) {
            cacheDir += File.separator + cacheDirName;
        }
        
        return cacheDir;
    }

}
