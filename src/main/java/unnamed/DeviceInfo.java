package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import android.content.Context;

import android.content.res.AssetManager;

import java.io.InputStream;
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


    /** The suffix of a theme's localized info file, info.json.<suffix>: the device locale. */
    public static String getLanguageCode(Context context) {
        return getLocale(context);
    }

    /** The assets of an installed package, or null when it is not installed. */
    public static AssetManager getPackageDir(Context context, String packageName) {
        try {
            return context.createPackageContext(packageName, 0).getAssets();
        } catch (Exception e) {
            return null;
        }
    }

    /** A text asset of an installed package, or null when the package or the file is missing. */
    public static String readAssetText(Context context, String packageName, String fileName) {
        AssetManager assets = getPackageDir(context, packageName);
        if (assets == null) {
            return null;
        }
        try {
            InputStream in = assets.open(fileName);
            try {
                return StreamUtils.readToString(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The big-endian int in the first four bytes. */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }


    /** The current locale as language_COUNTRY, e.g. "zh_CN", or just the language. */
    public static String getLocaleName(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.toString();
    }
}
