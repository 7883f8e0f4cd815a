package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import android.content.Context;

import java.util.Locale;

/**
 * Facts about the device the requests report.
 */
public class DeviceInfo {

    /** The locale of the device's configuration, e.g. "zh_CN". */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.toString();
    }

    /** Asks the VM to free memory before a large image is decoded again. */
    public static void releaseMemory() {
        System.gc();
    }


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
}
