/*
 * Reads memory figures from /proc/meminfo and starts at most one KillTask at a time. readMemInfo
 * matches each requested label at the start of a line, parses the kB value after it into bytes and
 * sums the values; free memory is MemFree + Cached + Buffers. lastFreeMemory is the baseline that
 * KillTask writes before killing and again after reporting.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Set;

public class MemoryUtils {

    /**
     * Static buffer reused by every readMemInfo call; a single read fills at most 1024 bytes, so a
     * label past that point contributes 0.
     */
    private static byte[] readBuffer = new byte[1024];

    private static KillTask currentTask = null;

    static long lastFreeMemory = -1;

    public static void startCleaning(Context context, SysClearService listener) {
        whiteList = LauncherPreferences.getTaskManagerWhiteList(context);
        // A new task starts only when there is no task yet or the previous one has finished;
        // calling while a task runs only reloads the white list.
        if (currentTask == null || currentTask.getStatus() == AsyncTask.Status.FINISHED) {
            currentTask = new KillTask(listener);
            currentTask.execute(context.getApplicationContext());
        }
    }

    static boolean isWhiteListed(String packageName) {
        return whiteList.contains(packageName);
    }

    /**
     * Null until startCleaning first loads it, so isWhiteListed must only be called after
     * startCleaning.
     */
    private static Set<String> whiteList;

    public static long getTotalMemory() {
        return readMemInfo("/proc/meminfo", new String[] {
                "MemTotal"
        });
    }

    public static long getFreeMemory(Context context) {
        return readMemInfo("/proc/meminfo", new String[] {
                "MemFree", "Cached", "Buffers"
        });
    }

    /**
     * Shift counts: 1 << 20 bytes make a MB and 1 << 10 bytes make a kB.
     */
    private static final int BYTE_TO_MB = 20;

    private static final int BYTE_TO_KB = 10;

    public static long bytesToMb(long bytes) {
        // Rounds to the nearest MB: 1,572,864 bytes (1.5 MB) gives 2.
        return Math.round(bytes * 1.0 / (1 << BYTE_TO_MB));
    }

    private static long readMemInfo(String path, String[] infos) {
        long[] values = new long[infos.length];
        long result = 0;
        FileInputStream memFile = null;
        try {
            memFile = new FileInputStream(path);
            int len = memFile.read(readBuffer);
            // Each pass starts at the beginning of a line: after a label is parsed, or when no
            // label matches, the inner loop skips to the newline, and i++ steps past it. count
            // ends the scan once every label has been found.
            for (int i = 0, count = 0; i < len && count != infos.length; i++) {
                for (int j = 0; j < infos.length; j++) {
                    if (matchesAt(readBuffer, len, i, infos[j])) {
                        i += infos[j].length();
                        values[j] = parseKb(readBuffer, len, i);
                        count++;
                        break;
                    }
                }
                for (; i < len && readBuffer[i] != '\n'; i++) {
                }
            }
        } catch (Exception e) {
            LauncherUtils.logError(e);
        } finally {
            closeQuietly(memFile);
        }
        // A label that is not found, or a failed read, leaves its value at 0.
        for (int i = 0; i < infos.length; i++) {
            result += values[i];
        }
        return result;
    }

    private static void closeQuietly(InputStream memFile) {
        if (memFile != null) {
            IoUtils.closeQuietly(memFile);
        }
    }

    private static boolean matchesAt(byte[] data, int dataLength, int startIndex, String target) {
        int length = target.length();
        // Needs at least one byte after the label, so a label that ends exactly at the buffer end
        // does not match.
        if (startIndex + length >= dataLength) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (data[startIndex + i] != target.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    // Parses the first number on the current line as kB and returns it in bytes.
    private static long parseKb(byte[] data, int dataLength, int startIndex) {
        while (startIndex < dataLength && data[startIndex] != '\n') {
            if (data[startIndex] < '0' || data[startIndex] > '9') {
                startIndex++;
                continue;
            }
            int end = startIndex + 1;
            for (; end < dataLength && data[end] >= '0' && data[end] <= '9'; end++) {
            }
            // A line reading "   8000000 kB" parses to 8000000, and the shift by 10 gives
            // 8,192,000,000 bytes; a line with no digit returns 0.
            return Long.parseLong(new String(data, 0, startIndex, end - startIndex)) << BYTE_TO_KB;
        }
        return 0;
    }
}
