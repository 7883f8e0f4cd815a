package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Facts about this install and device that requests carry, and memory relief after an
 * OutOfMemoryError. Holds only the members the wallpaper code calls.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The channel ("lc") of this build: the first line of the cid.dat asset, "0" without one.
     */
    public static String getLc(Context ctx) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open("cid.dat")));
            try {
                String cid = reader.readLine();
                if (cid != null && cid.trim().length() > 0) {
                    return cid.trim();
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // no channel file
        }
        return "0";
    }

    /** Drops the decoded images held in memory and asks for a collection. */
    public static void releaseMemory() {
        CacheConfig.applyEnabledToAll(false);
        System.gc();
    }
}
