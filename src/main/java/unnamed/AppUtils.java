/*
 * Static helpers shared by the weather classes cover preference access, day arithmetic, toasts,
 * network checks, bitmap decoding and backslash-escape decoding. Every getPref/putPref method
 * opens the SharedPreferences file named by getPrefFileName, so they all read and write one file
 * per package. That name is resolved once and kept in prefNameCache. init and
 * requestPrefDirPermission start a PrefDirPermissionThread until that thread stores the
 * "pref_dir_permission_opened" flag back through putPrefBoolean. daysBetween backs the "is today"
 * checks in CurrentWeather, DailyLifeIndex and WeatherCondition.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
	/**
	 * Maps a package name to its preference file name. getPrefFileName fills it lazily and nothing
	 * removes entries.
	 */
	private static Map< String, String> prefNameCache = new HashMap<>();
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Checks the cache first, then the calling package's string resource
	 * "clockweather_pref_filename", then falls back to "clockweather_preferences". The result is
	 * cached even when it is the fallback, so the resource lookup runs at most once per package.
	 */
	public static String getPrefFileName(Context context) {
		String pkgName = context.getPackageName();
		String pref = null;
		if (prefNameCache.containsKey(pkgName)) {
			pref = prefNameCache.get(pkgName);
			return pref;
		}
		int identifier = context.getResources().getIdentifier(
				"clockweather_pref_filename", "string", pkgName);
		// getIdentifier returns 0 when the package has no such resource, which leaves pref null
		// and selects the fallback name.
		if (identifier != 0) {
			pref = context.getResources().getString(identifier);
		}
		if (pref == null) {
			pref = "clockweather_preferences";
		}
		prefNameCache.put(pkgName, pref);
		return pref;
	}

	/**
	 * Returns date1 minus date2 in whole days after moving both to local midnight, so the times of
	 * day do not matter. Either argument null gives 0. Example: 10th 23:00 and 9th 01:00 become
	 * midnights 86,400,000 ms apart, giving 1; swapping the arguments gives -1.
	 */
	public static int daysBetween(Date date1, Date date2) {
		int days = 0;
		if (date1 != null && date2 != null) {
			date1 = startOfDay(date1);
			date2 = startOfDay(date2);
			// Rounding instead of truncating absorbs a daylight-saving shift: midnights 23 hours
			// apart give 0.958 days, which rounds to 1.
			days = (int) Math.round((date1.getTime() - date2.getTime()) / (double) (1000 * 60 * 60 * 24));
		}
		return days;
	}

	/**
	 * Calendar.getInstance uses the default time zone, so "start of day" means local midnight.
	 */
	private static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static void showToast(Context context, int resid) {
		showToastWithDuration(context, resid, Toast.LENGTH_SHORT);
	}

	/**
	 * Any duration other than Toast.LENGTH_LONG is shown as LENGTH_SHORT.
	 */
	public static void showToastWithDuration(Context context, int resid,
			int duration) {
		Toast toast = Toast.makeText(context, resid,
				duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG
						: Toast.LENGTH_SHORT);
		// If setText throws a RuntimeException, a new toast is built from the same resource and
		// that one is shown instead.
		try {
			toast.setText(resid);
		} catch (RuntimeException r) {
			toast = Toast.makeText(context, resid,
					duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG
							: Toast.LENGTH_SHORT);
		}

		toast.show();
	}

	/**
	 * Returns true as soon as any network the ConnectivityManager lists is connected or
	 * connecting. It returns false when the service or the list is null, or when no entry
	 * qualifies.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo networkInfo : info) {
					if (networkInfo.isConnectedOrConnecting()) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static String getPrefString(Context context, String id, String def) {
		SharedPreferences pref = context.getSharedPreferences(
				getPrefFileName(context), Context.MODE_PRIVATE);
		return pref.getString(id, def);
	}

	/**
	 * commit writes synchronously, so each put blocks the calling thread until the value is
	 * stored. The getters return def when the key is absent.
	 */
	public static void putPrefString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefFileName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static boolean getPrefBoolean(Context context, String id,
			boolean def) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefFileName(context), Context.MODE_PRIVATE);
		return prefs.getBoolean(id, def);
	}

	public static void putPrefBoolean(Context context, String key,
			boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefFileName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static long getPrefLong(Context context, String id, long def) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefFileName(context), Context.MODE_PRIVATE);
		return prefs.getLong(id, def);
	}

	/**
	 * Changes the given options in place, or a new object when options is null, and returns that
	 * same object. RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, roughly
	 * halving decoded bitmap memory.
	 */
	public static BitmapFactory.Options configureBitmapOptions(
			BitmapFactory.Options options) {
		BitmapFactory.Options resultOptions = options;
		if (resultOptions == null) {
			resultOptions = new BitmapFactory.Options();
		}
		resultOptions.inPurgeable = true;
		resultOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		resultOptions.inDither = false;
		resultOptions.inInputShareable = true;
		return resultOptions;
	}

	public static void putPrefLong(Context context, String key, long value) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefFileName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void forceGc() {
		System.gc();
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * With configure false, options stays null and the plain decodeStream overload with library
	 * defaults is used.
	 */
	public static Bitmap decodeStream(InputStream is, boolean configure) {
		BitmapFactory.Options options = null;
		if (configure) {
			options = configureBitmapOptions(null);
		}

		if (options == null) {
			return BitmapFactory.decodeStream(is);
		} else {
			return BitmapFactory.decodeStream(is, null, options);
		}
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo nInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return nInfo != null && nInfo.isConnectedOrConnecting();
		}
		return false;
	}

	public static String decodeEscapes (char[] src, int start, int len, char[] dst) {
		int i= start;
		int end= start+len;
		int n= 0;
		if (dst.length < len) {
			int newLength= len*2;
			if (newLength < 0)
				newLength= Integer.MAX_VALUE;
			dst= new char[newLength];
		}
		while(i<end) {
			char c= src[i++];
			if (c == '\\') {
				c= src[i++];
				if (c == 'u') {
					// exactly four hex digits follow
					int value= 0;
					for (int k= 0; k < 4; k++) {
						char h= src[i++];
						if (h >= '0' && h <= '9') {
							// Each hex digit shifts four bits in: "0041" builds 0, 0, 4, then
							// 4×16+1 = 65, which is 'A'.
							value= (value << 4) + h - '0';
						} else if (h >= 'A' && h <= 'F') {
							value= (value << 4) + 10 + h - 'A';
						} else if (h >= 'a' && h <= 'f') {
							value= (value << 4) + 10 + h - 'a';
						} else {
							// Any char outside 0-9, A-F and a-f among the four positions aborts
							// the whole decode with IllegalArgumentException.
							throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
						}
					}
					c= (char) value;
				} else {
					// Escapes not listed here fall through unchanged, which drops the backslash
					// and keeps the escaped char.
					switch (c) {
					case 't':
						c= '\t';
						break;
					case 'r':
						c= '\r';
						break;
					case 'n':
						c= '\n';
						break;
					case 'f':
						c= '\f';
						break;
					}
				}
			}
			dst[n++]= c;
		}
		return new String(dst, 0, n);
	}

    public static void init(Context context) {
        requestPrefDirPermission(context);
    }

    /**
     * The thread is started only while the flag is false. The thread sets the flag only after
     * chmod succeeds, so a failed attempt is repeated on the next call.
     */
    public static void requestPrefDirPermission(Context context) {
        if (!getPrefBoolean(context, "pref_dir_permission_opened", false)) {
            new PrefDirPermissionThread(context).start();
        }
    }

    public static void reportEvent(Context ctx, String event) {
        EventLogger.logEvent(ctx, event);
    }

    /**
     * Rejects null, the empty string and the literal text "null" in any letter case, such as
     * "NULL". Whitespace-only strings count as valid.
     */
    public static boolean isValidString(String s) {
        if (s == null) return false;
        if (s.length() == 0) return false;
        if ("null".equalsIgnoreCase(s)) return false;
        return true;
    }

    /**
     * Returns null when localPath is null or the file does not exist. Otherwise the image is
     * treated as a 240 dpi source and scaled to the device density; for example, on a 480 dpi
     * device a 100-pixel-wide file decodes 200 pixels wide.
     */
    public static Bitmap decodeLocalBitmap(String localPath, boolean configBitmap) {
        Bitmap b = null;
        if (localPath != null && new File(localPath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (configBitmap) {
                options = configureBitmapOptions(options);
            }
            options.inDensity = 240;
            options.inTargetDensity = DisplayMetrics.DENSITY_DEVICE;
            // decodeFile returns null when the file cannot be decoded, and that null is passed
            // back to the caller.
            b = BitmapFactory.decodeFile(localPath, options);
        }
        return b;
    }
}
