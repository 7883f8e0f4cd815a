/*
 * Holds the launcher's settings as lazily filled static caches in front of the default
 * SharedPreferences, plus a few checks derived from memory, device and wallpaper size. Most
 * getters read a preference once into a nullable field and return that field afterwards. Setters
 * that take a Context also commit to preferences, while the others change only the cache. Reset
 * methods null a cache so the next getter reloads it. The task-manager whitelist is rebuilt into
 * one shared set from fixed names, device-specific names and a caller list or stored preference,
 * and the wallpaper-type methods keep the stored type in step with the wallpaper manager's desired
 * dimensions.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LauncherPreferences {
	// 该静态成员变量用于存放TaskManager应用白名单
	private static Set<String> taskManagerWhiteList = new HashSet<String>();
	/**
	 * Null means the whitelist has not been built yet; refreshTaskManagerWhiteList sets it to
	 * true, and nothing here sets it back to null.
	 */
	private static Boolean whiteListLoaded = null;
	/**
	 * Cached render mode, null until first read; once loaded it is never 0, because a 0 is
	 * replaced by the default 2.
	 */
	private static Integer renderPerformanceMode = null;
	private static String currentThemeId = null;
	private static boolean dirty;
	private static String currentAccountData = null;
	private static MemoryReporter memoryStats = null;
	private static Integer transformationType = null;
	private static Boolean lockHomeScreen = null;
	private static String screenOrientation = null;
	private static Boolean loopHomeScreen = null;
	private static Boolean dragIconFreeTitleType = null;
	private static int[] homeLayout = null;
	private static Integer cachedLayoutType = null;
	private static Integer defaultLayoutType = null;
	private static Boolean changeWallpaperButton = null;
	public static int noneValue = -1;
	private static Boolean hideStatusBar = null;
	private static String iconSizeType = null;
	/**
	 * Public so other code can read the cached wallpaper type directly; null until it is loaded
	 * from preferences or chosen by syncWallpaperType.
	 */
	public static String wallpaperType = null;
	/**
	 * Resource array read once; throughout this class index 0 pairs with
	 * suggestDesiredDimensions(false) and index 1 with suggestDesiredDimensions(true).
	 */
	private static String[] wallpaperTypeValues = null;
	private static String cachedValueW = null;
	private static String cachedValueX = null;
	private static String contextualModelValue = null;
	private static Boolean drawerIconShake = null;
	private static Boolean contactIntegrated = null;
	private static Boolean quickAccessGestureEnabled = null;

	/**
	 * Loads on the first call only; afterwards it returns the cache even if preferences change,
	 * until setScreenOrientation replaces it.
	 */
	public synchronized static String getScreenOrientation(Context context) {
		if (screenOrientation == null) {
			loadScreenOrientation(context);
		}
		return screenOrientation;
	}

	public synchronized static String loadScreenOrientation(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// getContextualModel always yields "1", so this branch runs on every call: the orientation
		// is forced to "1" and is written back whenever the stored value differs.
		if (isContextualModelEnabled(context)) {
			screenOrientation = sp.getString("pref_screen_orientation",
					null);
			if (!"1".equals(screenOrientation)) {
				screenOrientation = "1";
				sp.edit()
						.putString("pref_screen_orientation",
								screenOrientation).commit();
			}
		} else {
			screenOrientation = sp.getString("pref_screen_orientation",
					"1");
		}
		return screenOrientation;
	}

	/**
	 * Updates the cache first, then commits; commit is synchronous, so the write is done before
	 * this returns.
	 */
	public synchronized static void setScreenOrientation(Context context,
			String s) {
		screenOrientation = s;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("pref_screen_orientation", s).commit();
	}

	public synchronized static boolean isLockHomeScreen(Context context) {
		if (lockHomeScreen == null) {
			lockHomeScreen = PreferenceManager.getDefaultSharedPreferences(
					context).getBoolean("pref_lock_home_screen", false);
		}

		return lockHomeScreen;
	}

	/**
	 * True on ROMs or devices flagged by DeviceUtils; the show methods below then fall back to a
	 * toast instead of a notification.
	 */
	private static boolean isHomeScreenLocked() {
		return DeviceUtils.isSpecialRom() || DeviceUtils.isSpecialDevice();
	}

	/**
	 * Uses a toast when the device is flagged or the status bar is hidden. Otherwise it posts a
	 * notification carrying the message as ticker text under a random id in [0,
	 * Integer.MAX_VALUE), then cancels that same id right away.
	 */
	public static void showHomeScreenLockedNotification(Context context) {
		if (isHomeScreenLocked()) {
			DialogUtils.showToast(context, R.string.home_screen_locked_notification);
		} else if (isHideStatusBar(context)) {
			DialogUtils.showToast(context, R.string.home_screen_locked_notification);
		} else {
			int id = (int) (Math.random() * Integer.MAX_VALUE);
			String tickerText = context
					.getString(R.string.home_screen_locked_notification);
			Notification notification = new Notification(
					R.drawable.lock_home_screen_notification, tickerText,
					System.currentTimeMillis());
			// The content intent wraps an empty Intent with request code 0, so the entry carries
			// no target of its own.
			notification.setLatestEventInfo(context.getApplicationContext(),
					"", "", PendingIntent.getActivity(context, 0,
							new Intent(), 0));
			LauncherUtils.notifyIfEnabled(context, id, notification);
			LauncherUtils.cancelNotification(context, id);
		}
	}

	/**
	 * Same toast-or-notification flow as showHomeScreenLockedNotification, with the lock-setting
	 * message.
	 */
	public static void showLockHomeScreenNotification(Context context) {
		if (isHomeScreenLocked()) {
			DialogUtils.showToast(context,
					R.string.settings_lock_home_screen_notification);
		} else if (isHideStatusBar(context)) {
			DialogUtils.showToast(context,
					R.string.settings_lock_home_screen_notification);
		} else {
			int id = (int) (Math.random() * Integer.MAX_VALUE);
			String tickerText = context
					.getString(R.string.settings_lock_home_screen_notification);
			Notification notification = new Notification(
					R.drawable.lock_home_screen_notification, tickerText,
					System.currentTimeMillis());
			notification.setLatestEventInfo(context.getApplicationContext(),
					"", "", PendingIntent.getActivity(context, 0,
							new Intent(), 0));
			LauncherUtils.notifyIfEnabled(context, id, notification);
			LauncherUtils.cancelNotification(context, id);
		}
	}

	/**
	 * Same toast-or-notification flow, but with the unlock message and the unlock icon.
	 */
	public static void showUnlockHomeScreenNotification(Context context) {
		if (isHomeScreenLocked()) {
			DialogUtils.showToast(context,
					R.string.settings_unlock_home_screen_notification);
		} else if (isHideStatusBar(context)) {
			DialogUtils.showToast(context,
					R.string.settings_unlock_home_screen_notification);
		} else {
			int id = (int) (Math.random() * Integer.MAX_VALUE);
			String uText = context
					.getString(R.string.settings_unlock_home_screen_notification);
			Notification notification = new Notification(
					R.drawable.unlock_home_screen_notification, uText,
					System.currentTimeMillis());
			notification.setLatestEventInfo(context.getApplicationContext(),
					"", "", PendingIntent.getActivity(context, 0,
							new Intent(), 0));
			LauncherUtils.notifyIfEnabled(context, id, notification);
			LauncherUtils.cancelNotification(context, id);
		}
	}

	/**
	 * Writes both the cache and the preference, so isLockHomeScreen returns the new value without
	 * reloading.
	 */
	public synchronized static void setLockHomeScreen(Context context,
			boolean lock) {
		lockHomeScreen = lock;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("pref_lock_home_screen", lock).commit();
	}

	public synchronized static boolean defaultLoopHomeScreen(Context context) {
		return true;
	}

	/**
	 * When the key is absent it falls back to defaultLoopHomeScreen, which is true.
	 */
	public synchronized static boolean isLoopHomeScreen(Context context) {
		if (loopHomeScreen == null) {
			loopHomeScreen = PreferenceManager.getDefaultSharedPreferences(
					context).getBoolean(
					"pref_key_loop_home_screen",
					defaultLoopHomeScreen(context));
		}

		return loopHomeScreen;
	}

	/**
	 * Changes only the cache; the stored preference is untouched, so a new process reads the
	 * stored value again.
	 */
	public synchronized static void setLoopHomeScreen(boolean loop) {
		loopHomeScreen = loop;
	}

	public synchronized static boolean isDragIconFreeTitleType(Context context) {
		if (dragIconFreeTitleType == null) {
			dragIconFreeTitleType = PreferenceManager
					.getDefaultSharedPreferences(context).getBoolean(
							"pref_drag_icon_free_title_type", false);
		}

		return dragIconFreeTitleType;
	}

	public synchronized static void setDragIconFreeTitleType(boolean on) {
		dragIconFreeTitleType = on;
	}

	/**
	 * Unlike setDragIconFreeTitleType, this commits to preferences before updating the cache.
	 */
	public synchronized static void saveDragIconFreeTitleType(Context context,
			boolean on) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("pref_drag_icon_free_title_type", on)
				.commit();
		dragIconFreeTitleType = on;
	}

	/**
	 * Defaults to true when the key is absent.
	 */
	public synchronized static boolean isChangeWallpaperButton(Context context) {
		if (changeWallpaperButton == null) {
			changeWallpaperButton = PreferenceManager
					.getDefaultSharedPreferences(context).getBoolean(
							"pref_changewallpaper_btn", true);
		}
		return changeWallpaperButton;
	}

	public synchronized static void setChangeWallpaperButton(boolean on) {
		changeWallpaperButton = on;
	}

	public synchronized static boolean isHideStatusBar(Context context) {
		if (hideStatusBar == null) {
			hideStatusBar = PreferenceManager.getDefaultSharedPreferences(
					context).getBoolean("pref_hide_status_bar", false);
		}
		return hideStatusBar;
	}

	/**
	 * Cache-only setter; isHideStatusBar also decides whether the show methods use a toast.
	 */
	public synchronized static void setHideStatusBar(boolean on) {
		hideStatusBar = on;
	}

	/**
	 * Delegates to the unsynchronized loader, which therefore runs under this class lock.
	 */
	public synchronized static int getRenderPerformanceMode(Context context) {
		return loadRenderPerformanceMode(context);
	}

	private static int loadRenderPerformanceMode(Context context) {
		if (renderPerformanceMode == null) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Reads through getAll, so the value may be stored either as an Integer or as a
			// numeric String; a non-numeric String makes Integer.valueOf throw
			// NumberFormatException out of this call.
			Object o = sp.getAll().get(
					"pref_render_performance_mod2");
			if (o != null && o instanceof Integer) {
				renderPerformanceMode = (Integer) o;
			} else if (o != null && o instanceof String) {
				String str = (String) o;
				renderPerformanceMode = Integer.valueOf(str);
			} else {
				renderPerformanceMode = 0;
			}
			// A missing key, another type, or a stored 0 all end as the default; e.g. nothing
			// stored gives 0, which then becomes 2.
			if (renderPerformanceMode == 0) {
				renderPerformanceMode = getDefaultRenderPerformanceMode(context);
			}
		}
		return renderPerformanceMode;
	}

	public static int getDefaultRenderPerformanceMode(Context context) {
		return 2;
	}

	public synchronized static String getCurrentThemeId(Context context) {
		if (currentThemeId == null) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Anything other than a String under the key, absence included, becomes the empty
			// string, which hasCurrentTheme treats as no theme.
			Object o = sp.getAll().get("pref_current_theme_id");
			if (o != null && o instanceof String) {
				currentThemeId = (String) o;
			} else {
				currentThemeId = "";
			}
		}
		return currentThemeId;
	}

	public static boolean hasCurrentTheme(Context context) {
		return !TextUtils.isEmpty(getCurrentThemeId(context));
	}

	public synchronized static void setCurrentThemeId(Context context,
			String themeId) {
		// Null is turned into the empty string, so the cache never returns null after a set.
		if (themeId == null)
			themeId = "";
		currentThemeId = themeId;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		e.putString("pref_current_theme_id", themeId);
		e.commit();
	}

	/**
	 * In-memory flag only; it is not persisted and starts false in each process.
	 */
	public synchronized static boolean isDirty() {
		return dirty;
	}

	public synchronized static void setDirty(boolean dirty) {
		LauncherPreferences.dirty = dirty;
	}

	public synchronized static String getCurrentAccountData(Context context) {
		if (currentAccountData == null) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			Object o = sp.getAll().get("pref_current_account_data");
			if (o != null && o instanceof String) {
				currentAccountData = (String) o;
			} else {
				currentAccountData = "";
			}
		}
		return currentAccountData;
	}

	public synchronized static void setCurrentAccountData(Context context,
			String accountData) {
		// If accountData is null, the cache stays null and putString with null removes the key, so
		// the next getter call reloads and returns the empty string.
		currentAccountData = accountData;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		e.putString("pref_current_account_data", accountData);
		e.commit();
	}

	/**
	 * 可分配的内存
	 */
	public synchronized static long getFreeMemory() {
		// One MemoryReporter is created on first use and shared with getTotalMemory.
		if (memoryStats == null) {
			memoryStats = new MemoryReporter();
		}
		return memoryStats.getAvailableMemory();
	}

	/**
	 * 总内存
	 */
	public synchronized static long getTotalMemory() {
		if (memoryStats == null) {
			memoryStats = new MemoryReporter();
		}
		return memoryStats.getTotalMemory();
	}

	/**
	 * 如果可用内存小于给定比例，则返回true，否则返回false
	 * 
	 * @param percent
	 */
	public static boolean isFreeMemoryBelowPercent(int percent) {
		// Works out the threshold in long arithmetic as an integer share of total memory; e.g.
		// total 2,000,000 and percent 8 give 160,000, so free 150,000 returns true and free
		// 160,000 returns false.
		long totalMemory = getTotalMemory();
		long freeMemory = getFreeMemory();
		if (freeMemory < totalMemory * percent / 100) {
			return true;
		}
		return false;
	}

	/**
	 * Folders open and close with the short animation when the render performance mode prefers
	 * minimal effects (mode 3).
	 */
	public static boolean isShortAnimation(Context context) {
		return getRenderPerformanceMode(context) == 3;
	}

	/**
	 * 渲染模式不为3且可用内存不低于总内存的8%时返回true
	 */
	public static boolean isHomeLayoutEnabled(Context context) {
		// With the default render mode 2, the result depends only on memory: less than 8% free
		// disables it.
		boolean enabled = getRenderPerformanceMode(context) != 3;
		// 可用内存小于手机总内存的8%时
		if (isFreeMemoryBelowPercent(8)) {
			enabled = false;
		}
		return enabled;
	}

	public static int getDefaultTransformationType() {
		return 0;
	}

	/**
	 * Clears only the cache, so the next getTransformationType reloads the stored value or the
	 * default 0.
	 */
	public synchronized static void resetTransformationType() {
		transformationType = null;
	}

	/**
	 * Declared as Integer but never returns null, since a miss falls back to
	 * getDefaultTransformationType.
	 */
	public synchronized static Integer getTransformationType(Context context) {
		if (transformationType == null) {
			transformationType = PreferenceManager
					.getDefaultSharedPreferences(context).getInt(
							"pref_home_screen_transformation_type",
							getDefaultTransformationType());
		}
		return transformationType;
	}

	public synchronized static void setTransformationType(int type) {
		transformationType = type;
	}

	/**
	 * Commits first and then updates the cache, unlike setTransformationType, which only changes
	 * the cache.
	 */
	public synchronized static void saveTransformationType(Context context,
			int type) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("pref_home_screen_transformation_type", type)
				.commit();
		transformationType = type;
	}

	/**
	 * Resource integer read once. It is both the fallback layout type and the index into
	 * home_layout_values that getHomeLayout uses for a custom layout with no stored value.
	 */
	public synchronized static int getDefaultHomeLayoutType(Context context) {
		if (defaultLayoutType == null) {
			defaultLayoutType = context.getResources().getInteger(
					R.integer.default_home_layout_type);
		}
		return defaultLayoutType;
	}

	public synchronized static int getHomeLayoutType(Context context) {
		if (cachedLayoutType == null) {
			int layout;
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The default is set before parsing, so a stored value that fails to parse or is not a
			// String leaves the default in place. getString throws ClassCastException for a
			// non-String, and the empty catch swallows it.
			cachedLayoutType = getDefaultHomeLayoutType(context);
			try {
				layout = Integer.parseInt(sp.getString(
						"pref_home_layout_type",
						String.valueOf(cachedLayoutType)));
				cachedLayoutType = layout;
			} catch (Exception e) {

			}
		}
		return cachedLayoutType;
	}

	/**
	 * A negative type selects the custom layout string from preferences, falling back to the
	 * default entry of home_layout_values when that string is empty. A non-negative type is used
	 * directly as an array index, e.g. type 2 parses sizes[2]. The result is cached until
	 * setHomeLayout or resetHomeLayout.
	 */
	public synchronized static int[] getHomeLayout(Context context) {
		if (homeLayout == null) {
			int layout = getHomeLayoutType(context);
			if (layout < 0) {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(context);
				String value = sp.getString(
						"pref_home_custom_layout", "");
				if (value.length() == 0) {
					String[] sizes = context
							.getResources()
							.getStringArray(R.array.home_layout_values);
					homeLayout = LauncherUtils
							.parseSizeString(sizes[getDefaultHomeLayoutType(context)]);
				} else {
					homeLayout = LauncherUtils.parseSizeString(value);
				}
			} else {
				String[] sizes = context.getResources().getStringArray(
						R.array.home_layout_values);
				homeLayout = LauncherUtils.parseSizeString(sizes[layout]);
			}
		}
		return homeLayout;
	}

	/**
	 * Clears the cached type so it is reread from preferences and keeps the caller's array
	 * reference as the layout. It then starts the LauncherModel loader; the application context
	 * must be a LauncherApplication, or the cast throws.
	 */
	public synchronized static void setHomeLayout(Context context,
			int[] newLayout) {
		cachedLayoutType = null;
		LauncherPreferences.homeLayout = newLayout;

		// 告知LauncherModel
		((LauncherApplication) context.getApplicationContext())
				.getLauncherModel().startLoader(context);
	}

	/**
	 * Nulls both caches, so the next getHomeLayout recomputes from preferences and resources.
	 */
	public synchronized static void resetHomeLayout() {
		cachedLayoutType = null;
		homeLayout = null;
	}

	/**
	 * Stored as a String, defaulting to "1".
	 */
	public synchronized static String getIconSizeType(Context context) {
		if (iconSizeType == null) {
			iconSizeType = PreferenceManager.getDefaultSharedPreferences(
					context).getString("pref_icon_size_type", "1");
		}

		return iconSizeType;
	}

	public synchronized static void setIconSizeType(Context context, String type) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("pref_icon_size_type", type).commit();
		iconSizeType = type;
	}

	/**
	 * Rebuilds the shared set from scratch: fixed package names, this app's own package,
	 * device-specific names, then either the given list or, when list is null, the comma-separated
	 * preference. Both paths mark the whitelist as loaded, and duplicates collapse in the set.
	 */
	public synchronized static void refreshTaskManagerWhiteList(Context context,
			List<String> list) {
		taskManagerWhiteList.clear();

		// 通用白名单
		taskManagerWhiteList.add("com.qihoo360.ilauncher");
		taskManagerWhiteList.add("com.qihoo360.launcher.screenlock");
		taskManagerWhiteList.add("net.renrira.launcher.app.whitespot");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe");
		// This app's own package is added at run time from the context rather than written out.
		taskManagerWhiteList.add(context.getPackageName());
		taskManagerWhiteList.add("com.qihoo360.mobilesafe_konka");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe_moto");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe_ophone");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe.payguard");
		taskManagerWhiteList.add("com.qihoo360.kouxin");
		taskManagerWhiteList.add("com.qihoo360.contacts");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe.opti");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe.opti.powerctl");
		taskManagerWhiteList.add("com.qihoo360.fileexplorer");
		taskManagerWhiteList.add("com.qihoo.appstore");
		taskManagerWhiteList.add("com.qihoo.androidbrowser");
		taskManagerWhiteList.add("com.qihoo.androidpadbrowser");
		taskManagerWhiteList.add("com.qihoo.androidphonebrowser");
		taskManagerWhiteList.add("com.qihu.tuan");
		taskManagerWhiteList.add("com.qihoo360.daemon");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe.strongbox");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe.pwdprotector");
		taskManagerWhiteList.add("com.qihoo360.mobilesafe.shield");
		taskManagerWhiteList.add("android");
		taskManagerWhiteList.add("com.android.phone");
		taskManagerWhiteList.add("com.android.mms");
		taskManagerWhiteList.add("com.android.settings");
		taskManagerWhiteList.add("com.android.systemui");
		taskManagerWhiteList.add("com.android.providers.settings");
		taskManagerWhiteList.add("com.android.providers.applications");
		taskManagerWhiteList.add("com.android.providers.contacts");
		taskManagerWhiteList.add("com.android.providers.userdictionary");
		taskManagerWhiteList.add("com.android.providers.telephony");
		taskManagerWhiteList.add("com.android.providers.drm");
		taskManagerWhiteList.add("com.android.providers.downloads");
		taskManagerWhiteList.add("com.android.providers.media");

		// 不同设备的特殊白名单
		List<String> specialWhiteList = getDeviceSpecificWhiteList(context);
		// getDeviceSpecificWhiteList returns null instead of an empty list, hence the check.
		if (specialWhiteList != null) {
			taskManagerWhiteList.addAll(specialWhiteList);
		}
		if (list != null) {
			taskManagerWhiteList.addAll(list);

			whiteListLoaded = true;
		} else {

			new String();
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			String value = sp.getString("task_manager_white_list_preference",
					null);
			// A missing preference adds nothing beyond the fixed and device entries; e.g.
			// "a.b,c.d" adds two names.
			if (value != null) {
				String[] strs = value.split(",");
				taskManagerWhiteList.addAll(Arrays.asList(strs));
			}
			whiteListLoaded = true;
		}
	}

	/**
	 * Builds extra whitelist entries from Build.MODEL and Build.MANUFACTURER. At most one
	 * manufacturer branch and one model branch match. The two chains are
	 * independent, and duplicates are harmless once added to the set.
	 */
	private synchronized static List<String> getDeviceSpecificWhiteList(
			Context context) {
		// Matching below ignores case, so a model or manufacturer string that differs only in
		// letter case still hits its branch.
		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		List<String> entries = new ArrayList<String>();
		// 手机生产商相关的白名单
		if (manufacturer.equalsIgnoreCase("HTC")) {
			entries.add("com.android.htccontacts");
			entries.add("com.android.htcdialer");
			entries.add("com.htc.messagecs");
			entries.add("com.htc.idlescreen.shortcut");
			entries.add("com.android.providers.htcCheckin");
		} else if (manufacturer.equalsIgnoreCase("ZTE")) {

			entries.add("zte.com.cn.alarmclock");
			entries.add("com.android.utk");
		}

		else if (manufacturer.equalsIgnoreCase("huawei")) {
			entries.add("com.huawei.widget.localcityweatherclock");
		}

		else if (manufacturer.equalsIgnoreCase("Sony Ericsson")) {
			entries.add("com.sonyericsson.provider.useragent");
			entries.add("com.sonyericsson.provider.customization");
			entries.add("com.sonyericsson.secureclockservice");
			entries.add("com.sonyericsson.widget.digitalclock");
			entries.add("com.sonyericsson.digitalclockwidget");
		}

		else if (manufacturer.equalsIgnoreCase("samsung")) {
			entries.add("com.samsung.inputmethod");
			entries.add("com.sec.android.app.controlpanel");
			entries.add("com.sonyericsson.provider.customization");
		}

		else if (manufacturer.equalsIgnoreCase("motorola")) {
			entries.add("com.motorola.numberlocation");
			entries.add("com.motorola.android.fota");
			entries.add("com.motorola.atcmd");
			entries.add("com.motorola.locationsensor");
			entries.add("com.motorola.blur.conversations");
			entries.add("com.motorola.blur.alarmclock");
			entries.add("com.motorola.blur.providers.contacts");

		}

		else if (manufacturer.equalsIgnoreCase("LGE")) {
			entries.add("com.lge.clock");
		}

		else if (manufacturer.equalsIgnoreCase("magnum2x")) {
			entries.add("ty.com.android.TYProfileSetting");
		}

		// 手机型号相关的白名单
		if (model.equalsIgnoreCase("HTC Sensation Z710e")
				|| model.equalsIgnoreCase("HTC Sensation G14")
				|| model.equalsIgnoreCase("HTC Z710e")) {
			entries.add("android.process.acore");
		}

		else if (model.equalsIgnoreCase("LT18i")) {
			entries.add("com.sonyericsson.provider.customization");
			entries.add("com.sonyericsson.provider.useragent");
		}

		else if (model.equalsIgnoreCase("U8500")
				|| model.equalsIgnoreCase("U8500 HiQQ")) {
			entries.add("android.process.launcherdb");
			entries.add("com.motorola.process.system");
			entries.add("com.nd.assistance.ServerService");
		}

		else if (model.equalsIgnoreCase("MT15I")) {
			entries.add("com.sonyericsson.eventstream.calllogplugin");
		}

		else if (model.equalsIgnoreCase("GT-I9100")
				|| model.equalsIgnoreCase("GT-I9100G")) {
			entries.add("com.samsung.inputmethod");
			entries.add("com.sec.android.app.controlpanel");
			entries.add("com.sec.android.app.FileTransferManager");
		}

		else if (model.equalsIgnoreCase("DROIDX")) {
			entries.add("com.motorola.blur.contacts.data");
			entries.add("com.motorola.blur.contacts");
		} else if (model.equalsIgnoreCase("DROID2")
				|| model.equalsIgnoreCase("DROID2 GLOBA")) {
			entries.add("com.motorola.blur.contacts");
		}

		else if (model.equalsIgnoreCase("U8800+")) {
			entries.add("com.huawei.android.gpms");
		}

		else if (model.equalsIgnoreCase("LG-P503")) {
			entries.add("com.lge.simcontacts");
		}

		else if (model.equalsIgnoreCase("XT702")) {
			entries.add("com.motorola.usb");
			entries.add("com.android.alarmclock");
		}
		
		else if (model.equalsIgnoreCase("e15i")){
			entries.add("com.sec.ccl.csp.app.secretwallpaper.themetwo");
		}
		
		else if(model.equalsIgnoreCase("zte-c n600")){
			
			// Adds straight to the shared set rather than to entries. This works only because
			// refreshTaskManagerWhiteList clears the set before calling this method. These entries
			// stay even when entries ends up empty and null is returned.
			taskManagerWhiteList.add("com.android.wallpaper");
			taskManagerWhiteList.add("com.android.musicvis");
			taskManagerWhiteList.add("com.android.magicsmoke");
			
		}

		// Returns null, not an empty list, when no branch added to entries.
		if (entries.size() == 0)
			entries = null;
		return entries;
	}

	/**
	 * Builds the set on the first call only and returns the shared field itself, so callers see
	 * later refreshes, and any change they make alters the set for every caller.
	 */
	public synchronized static Set<String> getTaskManagerWhiteList(
			Context context) {
		// 加载白名单
		if (null == whiteListLoaded) {
			refreshTaskManagerWhiteList(context, null);
		}

		return taskManagerWhiteList;
	}

	/**
	 * true selects wallpaper type value 1 and false selects value 0 before applying it.
	 */
	public synchronized static void applyWallpaperTypeFlag(Context context,
			boolean fixed) {
		String type = fixed ? getWallpaperTypeValues(context)[1]
				: getWallpaperTypeValues(context)[0];
		applyWallpaperType(context, type);
	}

	/**
	 * Persists the type, then suggests dimensions with false only for value 0; any other string,
	 * even one outside the array, gets true.
	 */
	public synchronized static void applyWallpaperType(Context context,
			String type) {
		saveWallpaperType(context, type);
		if (type.equals(getWallpaperTypeValues(context)[0])) {
			WallpaperHelper.suggestDesiredDimensions(context, false);
		} else {
			WallpaperHelper.suggestDesiredDimensions(context, true);
		}
	}

	/**
	 * Reconciles the stored wallpaper type with what detectWallpaperMatch reports. It is not
	 * synchronized itself, but the saves it calls are.
	 */
	public static void syncWallpaperType(Context context) {
		String[] values = getWallpaperTypeValues(context);
		int detectedIndex = detectWallpaperMatch(context);
		boolean matchedWallpaper = detectedIndex >= 0;
		// First run with nothing stored: adopt the detected index, or 0 when nothing matches, then
		// save it and return without the checks below.
		if (wallpaperType == null) {
			wallpaperType = loadWallpaperType(context);
			if (wallpaperType == null) {
				int index = matchedWallpaper ? detectedIndex : 0;
				if (!matchedWallpaper) {
					WallpaperHelper.suggestDesiredDimensions(context, false);
				}
				wallpaperType = values[index];
				saveWallpaperType(context, wallpaperType);
				return;
			}
		}
		String currentType = wallpaperType;
		// When detection disagrees with the current type, the chosen type is the value opposite
		// the detected index; e.g. detected 0 with current values[1] picks values[1], so nothing
		// is saved and dimensions are suggested with true.
		if (matchedWallpaper) {
			if (!currentType.equals(values[detectedIndex])) {
				int index = 1 - detectedIndex;
				String type = values[index];
				if (!type.equals(wallpaperType)) {
					wallpaperType = type;
					saveWallpaperType(context, type);
				}
				WallpaperHelper.suggestDesiredDimensions(context,
						type.equals(values[1]));
			}
		} else {
			// No match: suggest dimensions again for the stored type, and replace an unknown
			// stored string with values[0].
			if (currentType.equals(values[0])) {
				WallpaperHelper.suggestDesiredDimensions(context, false);
			} else if (currentType.equals(values[1])) {
				WallpaperHelper.suggestDesiredDimensions(context, true);
			} else {
				saveWallpaperType(context, values[0]);
				WallpaperHelper.suggestDesiredDimensions(context, false);
			}
		}
	}

	/**
	 * Keeps the public cache and the preference in step; every write of the wallpaper-type
	 * preference in this class goes through here.
	 */
	private synchronized static void saveWallpaperType(Context context,
			String type) {
		wallpaperType = type;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("pref_wallpaper_type", type).commit();
	}

	private static String loadWallpaperType(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("pref_wallpaper_type", null);
	}

	private synchronized static String[] getWallpaperTypeValues(Context context) {
		if (wallpaperTypeValues == null) {
			wallpaperTypeValues = context.getResources().getStringArray(
					R.array.wallpaper_type_value);
		}
		return wallpaperTypeValues;
	}

	/**
	 * Loads lazily and, if nothing is stored, lets syncWallpaperType choose and save a type, so
	 * wallpaperType is non-null by the comparison.
	 */
	public static boolean isLiveWallpaper(Context context) {
		if (wallpaperType == null) {
			wallpaperType = loadWallpaperType(context);
		}
		if (wallpaperType == null) {
			syncWallpaperType(context);
		}
		return wallpaperType.equals(getWallpaperTypeValues(context)[1]);
	}

	/**
	 * Compares the screen size with the wallpaper manager's desired minimum; e.g. a 480x800 screen
	 * returns 0 for 960x800, 1 for 480x800 and -1 for anything else.
	 */
	private static int detectWallpaperMatch(Context context) {
		WallpaperManager wm = (WallpaperManager) context
				.getSystemService(Context.WALLPAPER_SERVICE);
		int[] screenSize = DisplayUtils.getScreenSize(context);
		if (screenSize[0] * 2 == wm.getDesiredMinimumWidth()
				&& screenSize[1] == wm.getDesiredMinimumHeight()) {
			return 0;
		} else if (screenSize[0] == wm.getDesiredMinimumWidth()
				&& screenSize[1] == wm.getDesiredMinimumHeight()) {
			return 1;
		}
		return -1;
	}

	public static int getDefaultContextualModel(Context context) {
		return 0;
	}

	/**
	 * Forces any stored value other than "1" to "1" and writes it back, so this returns "1" on
	 * every call.
	 */
	public synchronized static String getContextualModel(Context context) {
		if (contextualModelValue == null) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			contextualModelValue = sp.getString(
					"pref_contextual_model", null);
			if (!"1".equals(contextualModelValue)) {
				contextualModelValue = "1";
				sp.edit()
						.putString("pref_contextual_model",
								contextualModelValue).commit();
			}
		}
		return contextualModelValue;
	}

	public static boolean isContextualModelEnabled(Context context) {
		String v = getContextualModel(context);
		return "1".equals(v);
	}

	public synchronized static boolean isDrawerIconShake(Context context) {
		if (drawerIconShake == null) {
			drawerIconShake = PreferenceManager.getDefaultSharedPreferences(
					context).getBoolean("pref_drawer_icon_shake",
					false);
		}

		return drawerIconShake;
	}

	/**
	 * Defaults to false when the key is absent and is cached after the first read.
	 */
	public static boolean isContactIntegrated(Context context) {
		if (contactIntegrated != null) {
			return contactIntegrated;
		}
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		contactIntegrated = preferences.getBoolean(
				"pref_contact_integrated", false);
		return contactIntegrated;
	}

	/**
	 * Checks whether the key is present directly, independent of the cache, so it tells an unset
	 * value apart from a stored false.
	 */
	public static boolean hasContactIntegratedSetting(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.contains("pref_contact_integrated");
	}

	public static void setContactIntegrated(boolean value) {
		contactIntegrated = value;
	}

	public static void saveContactIntegrated(Context context, boolean value) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		preferences.edit()
				.putBoolean("pref_contact_integrated", value).commit();
		contactIntegrated = value;
	}

	/**
	 * Removes the key and nulls the cache, so the next isContactIntegrated returns the default
	 * false and hasContactIntegratedSetting returns false.
	 */
	public static void clearContactIntegrated(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		preferences.edit().remove("pref_contact_integrated").commit();
		contactIntegrated = null;
	}

	/**
	 * Defaults to true when the key is absent; setQuickAccessGestureEnabled changes only the
	 * cache.
	 */
	public static boolean isQuickAccessGestureEnabled(Context context) {
		if (quickAccessGestureEnabled == null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			quickAccessGestureEnabled = preferences.getBoolean(
					"pref_quick_access_gesture_enabled", true);
		}
		return quickAccessGestureEnabled;
	}

	public static void setQuickAccessGestureEnabled(boolean enabled) {
		quickAccessGestureEnabled = enabled;
	}

	/**
	 * Installed apps get their icon on the home screen: the launcher has no separate app list.
	 */
	public static boolean isAutoAddAppsEnabled(Context context) {
		return true;
	}
}
