/*
 * Chooses which adaptation package fits this device from an INI-style config and keeps the choice
 * in static fields that every instance shares. The constructor runs its steps in a fixed order: it
 * stores the application context, parses the config, picks the first section whose model or CPU
 * rule matches, and only then sets isInited. The config comes from a files-directory copy when
 * that copy's timestamp is not older than the bundled asset's. After construction,
 * getAdaptPackageName returns the cached package, and any later construction skips selection and
 * keeps the first result.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;

public class AdaptManager {

    private static boolean DEBUG = false;

    private final IniConfig mConfig = new IniConfig();

    
    /**
     * Holds the application context taken in the constructor; openAdapterFile and checkMtkDual
     * read it, so it must be set before either of them runs.
     */
    private static Context mContext = null;

    private static boolean isInited = false;

    private static int mAdaptationResult = 0;

    /**
     * Set by selectAdapter: true when the running package equals the matched section's package, or
     * when nothing matched and the running package is the fixed name checked there.
     */
    private static boolean isApkRight = true;

    private static String mAdaptName = null;

    private static String mAdaptUrl = null;

    private static String mAdaptResult = null;
    

    private static String mAdaptPackage = null;
    /**
     * Written both by getInstance and by the constructor, so each construction replaces the shared
     * instance while the static selection results stay as they are.
     */
    public static AdaptManager mInstance = null;

    private static final String TAG = "Jar_Adapt";


    /**
     * Creates the shared instance on the first call only; later calls ignore the context argument
     * and return the existing instance.
     */
    public static AdaptManager getInstance(Context context) {
        if (mInstance == null) {
        	mInstance = new AdaptManager(context);
        }
        return mInstance;
    }

    public AdaptManager(Context context) {
    	mContext = context.getApplicationContext();
    	loadAdapterConfig();
    	selectAdapter(mContext);
        mInstance = this;
        // Set last because selectAdapter returns early once isInited is true; setting it earlier
        // would skip selection on the first construction.
        isInited = true;
    }

    /**
     * If no instance has finished construction yet, builds one with this context first. Returns
     * null when the chosen section has no package key, or when no section matched and the running
     * package is the fixed name checked in selectAdapter.
     */
    public String getAdaptPackageName(Context context) {
        if (isInited) {
            if (AdaptManager.DEBUG) {
                Log.e(TAG, "GetAdaptPackageName:" + mAdaptPackage);
            }
            return mAdaptPackage;
        } else {
        	mInstance = new AdaptManager(context);
        	if (AdaptManager.DEBUG) {
                Log.e(TAG, "GetAdaptPackageName:" + mAdaptPackage);
            }
            return mAdaptPackage;
        }
    }

    /**
     * A missing file leaves the config empty. A read error is swallowed and keeps whatever
     * sections were parsed before it. The stream is closed here because IniConfig.load does not
     * close it.
     */
    private void loadAdapterConfig() {
        InputStream in = null;
        try {
            in = openAdapterFile(mContext, "adapter.ini");
            if (in != null) {
                mConfig.load(in);
            }
        } catch (IOException e) {
            // ignored
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (DEBUG) {
                        Log.e(TAG, "initAdapterConfig error ", e);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the running package equals the matched package, and 1 or 2 when a section
     * matched but the package differs (1 only for the fixed package name below). When nothing
     * matched it returns 3, or 0 if the running package is that fixed name.
     */
    private int selectAdapter(Context context) {
        int result = 0;
        if (isInited) {
            return mAdaptationResult;
        }
        // Section names come from a HashMap, so when several sections match, the winner depends on
        // hash order rather than on their order in the file.
        Iterator<String> keys = mConfig.sectionNames();
        boolean find = false;
        String apkUrl = null;
        String apkResult = null;
        String apkName = null;
        String apkPackage = null;
        if (null != keys) {        	
        	// A model listed under DEFAULT wins, and the other sections are not checked. find
        	// is set here, so the DEFAULT values are recorded below as a match.
        	String defaultModelInfo = mConfig.getSectionValue("DEFAULT", "model_info");
        	if (modelMatches(defaultModelInfo)) {
        		apkName = mConfig.getSectionValue("DEFAULT", "name");
                apkPackage = mConfig.getSectionValue("DEFAULT", "package");
                apkUrl = mConfig.getSectionValue("DEFAULT", "apk_url");
                apkResult = mConfig.getSectionValue("DEFAULT", "describe");
                find = true;
        	} else {
	            while (keys.hasNext()) {
	                String section = keys.next();
	                // All four values are read before the checks, so they are already in place
	                // when a match breaks out of the loop.
	                apkName = mConfig.getSectionValue(section, "name");
	                String checkCpu = mConfig.getSectionValue(section, "cpu_check");
	                apkPackage = mConfig.getSectionValue(section, "package");
	                apkUrl = mConfig.getSectionValue(section, "apk_url");
	                apkResult = mConfig.getSectionValue(section, "describe");
	
	                // A rule applies only when its flag is exactly the lowercase string true;
	                // either a CPU match or a model match is enough, since both OR into find.
	                if ("true".equals(checkCpu)) {               	
	                    String value = mConfig.getSectionValue(section, "cpu_info");
	                    boolean cpuMatched = cpuMatches(value);
	                    // For the MTK_DUAL section a CPU match also needs the telephony checks in
	                    // checkMtkDual; every other section uses the CPU match as is.
	                    find |= checkMtkDual(section, cpuMatched);
	                }
	                
	                String check = mConfig.getSectionValue(section, "model_check");
	                if ("true".equals(check)) {
	                    String modelInfo = mConfig.getSectionValue(section, "model_info");
	                    find |= modelMatches(modelInfo);
	                }
	                
	                if (find) {
	                	break;
	                }
	                
	                // Cleared so that a non-matching section leaves no values behind when the loop
	                // ends without a match.
	                apkUrl = null;
	                apkResult = null;
	                apkName = null;
	                apkPackage = null;
	            }
        	}
        }

        if (null == keys) {
            isApkRight = true;
        } else if (find) {
            mAdaptName = apkName;
            mAdaptUrl = apkUrl;
            mAdaptPackage = apkPackage;
            mAdaptResult = apkResult;
            if (AdaptManager.DEBUG) {
                Log.i(TAG, mAdaptName + " " + mAdaptUrl + " " + mAdaptPackage + " " + mAdaptResult);
            }
            // Package names are compared ignoring case; equality counts as the correct package and
            // leaves result at 0.
            if (context.getPackageName().equalsIgnoreCase(mAdaptPackage)) {
                isApkRight = true;
            } else{
            	result = context.getPackageName().equalsIgnoreCase(
                        "com.qihoo360.mobilesafe") ? 1 : 2;
            	isApkRight = false;
            }

        } else {
        	// No section matched. The fixed package counts as correct; any other package takes its
        	// name, package and URL from the NORMAL section.
        	if (context.getPackageName().equalsIgnoreCase(
                    "com.qihoo360.mobilesafe")) {
                isApkRight = true;
            } else{
            	isApkRight = false;
            	mAdaptName = mConfig.getSectionValue("NORMAL", "name");
                mAdaptPackage = mConfig.getSectionValue("NORMAL", "package");
                mAdaptUrl = mConfig.getSectionValue("NORMAL", "apk_url");
                mConfig.getSectionValue("NORMAL", "describe");
            	result = 3;
            }            
        	
            if (DEBUG) {
                Log.i(TAG, "isApkRight=" + isApkRight
                        + "mAdaptationResult=" + result);
            }

        }

        return result;
    }

    /**
     * Adds checks only for a section named MTK_DUAL whose CPU matched: the TelephonyManager class
     * must declare both methods and a system property must parse as true. Any other section
     * returns cpuMatched unchanged.
     */
    private boolean checkMtkDual(String key, boolean cpuMatched) {
        if ("MTK_DUAL".equals(key) && cpuMatched) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            //use basic method api to judge is support MTK_DUAL
            boolean hasListenGemini = hasMethod(tm, "listenGemini",
                    new Class[] {
                            PhoneStateListener.class, int.class, int.class
                    });
            boolean hasGetDeviceIdGemini = hasMethod(tm,
                    "getDeviceIdGemini", new Class[] { int.class });

            // & binds tighter than &&, so this is (hasListenGemini & hasGetDeviceIdGemini) && the
            // property check.
            return hasListenGemini & hasGetDeviceIdGemini && Boolean.parseBoolean(SystemProperties
                    .get("ro.mediatek.gemini_support"));
        } else {
            return cpuMatched;
        }
    }

    /**
     * Uses getDeclaredMethod on the runtime class, so a method declared only in a superclass is
     * not found. Any exception, including one from a null target or NoSuchMethodException, yields
     * false.
     */
    private boolean hasMethod(Object target, String methodName, Class[] params) {
        boolean result = false;
        try {
            Class<?> targetClass = target.getClass();
            Method method = targetClass.getDeclaredMethod(methodName, params);
            if (method != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Splits the list on commas and compares each entry with Build.MODEL ignoring case. Entries
     * are not trimmed, so in "A, B" the second entry is " B" and does not match a model named B.
     * Null or empty input returns false.
     */
    public boolean modelMatches(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] needCompareStr = value.split(",");
            for (int number = 0; number < needCompareStr.length; ++number) {
                if (Build.MODEL.equalsIgnoreCase(needCompareStr[number])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans /proc/cpuinfo for lines whose lowercase text contains hardware, takes the text between
     * the first colon and any second colon, trims it and compares it exactly with each config
     * entry. Config entries are not lowercased or trimmed: the line "Hardware : ABC1" becomes
     * "abc1" and matches only the entry "abc1". A read error gives false.
     */
    private boolean cpuMatches(String value) {
        boolean match = false;
        String[] cpuCompareWith = value.split(",");
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String pline;
            while (null != (pline = br.readLine())) {
                pline = pline.toLowerCase();
                if (pline.contains("hardware")) {
                    String[] hardware = pline.split(":");
                    if (null != hardware && hardware.length >= 2) {
                        String cpuLine = hardware[1].toLowerCase().trim();
                        for (String str : cpuCompareWith) {
                            if (str.equals(cpuLine)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, "read cpu info file exception : ", e);
            }
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    if (DEBUG) {
                        Log.e(TAG, "close cpu info file exception : ", e);
                    }
                }
            }
        }
        return match;

    }

    /**
     * Tries the files-directory copy when its timestamp is at least the asset's; when both
     * timestamps are missing they both read 0, so that copy is tried first. Falls back to the
     * asset and returns null if neither opens; the caller must close the stream.
     */
    private InputStream openAdapterFile(Context context, String filename) {
        InputStream is = null;
        // Check if there exists a updated version first.
        if (fileTimestamp(context, filename) >= assetTimestamp(context, filename)) {
            try {
                is = context.openFileInput(filename);
                if (DEBUG) {
                    Log.i(TAG, "Opening " + filename + " in files directory");
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e(TAG, filename + " in files directory not found, skip.");
                }
            }
        }
        // Check the assets directory.
        if (is == null) {
            try {
                is = context.getAssets().open(filename);
                if (DEBUG) {
                    Log.i(TAG, "Opening " + filename + " in assets");
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e(TAG, filename + " in assets not found, open failed!");
                }
            }
        }
        return is;
    }

    /**
     * Reads the timestamp file stored beside the config in the app's files directory, or returns 0
     * when that file is absent.
     */
    private long fileTimestamp(Context context, String filename) {
        FileInputStream is = null;
        try {
            is = context.openFileInput(filename + ".timestamp");
        } catch (Exception e) {
            // ignored.
        }
        return is != null ? readTimestamp(is) : 0;
    }

    /**
     * Same as fileTimestamp, but for the timestamp file bundled in assets.
     */
    private long assetTimestamp(Context context, String filename) {
        InputStream is = null;
        try {
            is = context.getAssets().open(filename + ".timestamp");
        } catch (Exception e) {
            // ignore
        }
        return is != null ? readTimestamp(is) : 0;
    }

    /**
     * Parses the first line as a decimal long; a missing or non-numeric line gives 0. The stream
     * is closed in every case, so callers must not reuse it.
     */
    private long readTimestamp(InputStream is) {
        long timestamp = 0;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(is);
            timestamp = Long.parseLong(dis.readLine());
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, e.toString());
            }
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return timestamp;
    }

}
