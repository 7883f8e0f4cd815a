/*
 * Reads device details from Build constants, system properties and the telephony, Wi‑Fi, storage
 * and window services, each as a string. Every reader swallows exceptions and falls back to its
 * initial value. collectInfo gathers them all into a map under single-letter keys, the same keys
 * SimWifiMonitor uses in its preferences.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Hashtable;
import java.util.Map;

/**
 * Static readers of device details. Most return "" on failure, but getDeviceId and getMacAddress
 * can return null.
 */
public final class HardwareInfo {

    /**
     * Keys e and f are not used. Values that NetUtil.isNotEmpty rejects are left out, so a missing
     * detail means an absent key rather than an empty entry.
     */
    public static Map<String, String> collectInfo(Context context) {
        Map<String, String> info = new Hashtable<String, String>();

        String phoneModel = getModel(context);
        String serialNumber = getSerialNumber(context);
        String deviceId = getDeviceId(context);
        String macAddress = getMacAddress(context);
        String osVersion = getOsVersion(context);
        String totalStorage = getTotalStorage(context);
        String dpi = getDensityDpi(context);
        String screenSize = getScreenSize(context);
        String manufact = getManufacturer(context);

        putIfValid(info, phoneModel, "a");
        putIfValid(info, serialNumber, "b");
        putIfValid(info, deviceId, "c");
        putIfValid(info, macAddress, "d");
        putIfValid(info, osVersion, "k");
        putIfValid(info, totalStorage, "g");
        putIfValid(info, dpi, "h");
        putIfValid(info, screenSize, "i");
        putIfValid(info, manufact, "j");

        return info;
    }

    /**
     * The value comes before the key in the arguments. Hashtable refuses null values, so only
     * values passing the check may reach put.
     */
    private static void putIfValid(Map<String, String> m, String v, String k) {
        if (NetUtil.isNotEmpty(v)) {
            m.put(k, v);
        }
    }

    /**
     * 获取手机厂商
     */
    public static String getManufacturer(Context context) {
        String manufacturer = "";
        try {
            manufacturer = android.os.Build.MANUFACTURER;
        } catch (Exception exc) {
        }
        return manufacturer;
    }

    /**
     * 获取手机型号
     */
    public static String getModel(Context context) {
        String phoneModel = "";
        try {
            phoneModel = android.os.Build.MODEL;
        } catch (Exception exc) {
        }
        return phoneModel;
    }

    /**
     * 获取序列号
     */
    public static String getSerialNumber(Context context) {
        String serialNumber;
        try {
            serialNumber = SystemProperties.get("ro.serialno");
            // a null value falls through to the empty result
            serialNumber.length();
        } catch (Exception exc) {
            serialNumber = "";
        }
        return serialNumber;
    }

    /**
     * 获取IMEI号
     */
    public static String getDeviceId(Context context) {
        // Returns null when the telephony service reports no id. It returns "" when the id is made
        // only of zeros, for example "000000000000000", or when an exception occurs. Otherwise the
        // id is returned as read.
        String serialNumber = "";
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            serialNumber = tm.getDeviceId();
            if (serialNumber != null) {
                // an id made only of zeros counts as missing
                boolean imeiValid = false;
                for (int i = 0; i < serialNumber.length(); i++) {
                    char c = serialNumber.charAt(i);
                    if (c != '0') {
                        imeiValid = true;
                        break;
                    }
                }
                if (!imeiValid) {
                    serialNumber = "";
                }
            }
        } catch (Exception exc) {
        }
        return serialNumber;
    }

    /**
     * 获取Android的版本号
     */
    public static String getOsVersion(Context context) {
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception exc) {
        }
        return osVersion;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        String macAddr = "";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            // Gives null when there is no connection info or no address, and "" only when an
            // exception is thrown.
            macAddr = wifiInfo == null ? null : wifiInfo.getMacAddress();
        } catch (Exception exc) {
        }
        return macAddr;
    }

    /**
     * 获取数据分区总空间
     */
    public static String getTotalStorage(Context context) {
        String totalStorage = "";
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

            // Keeping the block size in a long makes the product a long. 4096 bytes times
            // 1,048,576 blocks is 4,294,967,296, which would overflow an int.
            long size = stat.getBlockSize();
            totalStorage = Long.toString(stat.getBlockCount() * size);
        } catch (Exception exc) {
        }

        return totalStorage;
    }

    /**
     * 获取屏幕DPI
     */
    public static String getDensityDpi(Context context) {
        String densityDpi = "";
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // For example, a density of 480 gives "480".
            densityDpi = Integer.toString(dm.densityDpi);
        } catch (Exception exc) {
        }
        return densityDpi;
    }

    /**
     * 获取屏幕分辨率(短边*长边)
     */
    public static String getScreenSize(Context context) {
        String screenSize = "";
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // The short side always comes first, so both orientations give the same text. A 1920
            // by 1080 landscape display gives "1080*1920".
            if (dm.widthPixels < dm.heightPixels) {
                screenSize = dm.widthPixels + "*" + dm.heightPixels;
            } else {
                screenSize = dm.heightPixels + "*" + dm.widthPixels;
            }
        } catch (Exception exc) {
        }
        return screenSize;
    }

}
