/*
 * Launcher-side helpers for other apps and for the launcher's own screens. For the security app
 * and a browser, it builds launch intents from the package manager's first launcher activity, with
 * a fixed component as fallback. Offering an APK runs showDownloadDialog, then
 * DownloadDialogListener, then startApkDownloadOrInstall. That method checks storage, then
 * installs an existing nonempty file, or, if a network is available, downloads into a -tmp file
 * given to ReplaceFileTask along with the final file. The rest matches or opens explicit theme
 * store and settings intents and sets wallpaper flags in shared preferences.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import java.io.File;
import java.util.List;

public class ExternalAppHelper {

	/**
	 * Resolved once by getSecurityPackage and kept for the life of the process; nothing resets it.
	 */
	private static String securityPackage;

	/**
	 * 获取安全中心的可用Package
	 */
	public static String getSecurityPackage(Context context) {
		// Any Throwable from the adapter lookup, including a missing class, falls back to the
		// fixed package name, which is cached like a real result.
		if (securityPackage == null) {
			try {
				AdaptManager adaptor = AdaptManager.getInstance(context.getApplicationContext());
				securityPackage = adaptor.getAdaptPackageName(context.getApplicationContext());
			} catch (Throwable throwable) {
				securityPackage = "com.qihoo360.mobilesafe";
			}
		}
		return securityPackage;
	}

	/**
	 * 创建打开安全中心的Intent
	 */
	public static Intent createSecurityAppIntent(Context context) {
		// Queries the fixed package, not getSecurityPackage's result. The first launcher activity
		// found wins, and the hard-coded component is set even when the query finds nothing.
		Intent sIntent = new Intent(Intent.ACTION_MAIN);
		sIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		sIntent.setPackage("com.qihoo360.mobilesafe");
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sIntent, 0);
		if (!resolveInfos.isEmpty()) {
			ResolveInfo resolveInfo = resolveInfos.get(0);
			sIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
					resolveInfo.activityInfo.name));
		} else {
			sIntent.setComponent(new ComponentName("com.qihoo360.mobilesafe",
					"com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
		}
		return sIntent;
	}


	public static Intent createBrowserIntent(Context context) {
		Intent intent = null;
		// Null when findBrowserPackage finds neither browser, so callers must check before
		// starting it.
		String browserPackage = findBrowserPackage(context);
		if (null != browserPackage) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(browserPackage);
			List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
			if (!resolveInfos.isEmpty()) {
				ResolveInfo resolveInfo = resolveInfos.get(0);
				intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name));
			} else if (browserPackage.equals("com.qihoo.browser")) {
				intent.setComponent(new ComponentName(browserPackage, "com.qihoo360.browser.BrowserActivity"));
			} else {
				intent.setComponent(new ComponentName(browserPackage, "com.qihoo360.browser.BrowserActivity"));
			}
		}
		return intent;
	}

	/**
	 * Checks the two browser packages in order, so if both are installed the first one is chosen.
	 */
	private static String findBrowserPackage(Context context) {
		String browser = null;
		if (ApkInstaller.isPackageInstalled(context, "com.qihoo.browser")) {
			browser = "com.qihoo.browser";
		} else if (ApkInstaller.isPackageInstalled(context, "com.qihoo.androidbrowser")) {
			browser = "com.qihoo.androidbrowser";
		}
		return browser;
	}

	public static void promptSecurityDownload(Context context, Handler handler,
	                                          int messageCode, Class<?> targetClass) {
		// Same as promptSecurityDownloadWithText with the default title and text resources.
		promptSecurityDownloadWithText(context, handler, messageCode,
				targetClass, R.string.qihoo_mobile_safe_download_title, R.string.qihoo_mobile_safe_download_text);
	}

	public static void promptSecurityDownloadWithText(Context context, Handler handler,
	                                                  int messageCode,
	                                                  Class<?> targetClass, int titleStringRes, int textStringRes) {
		showDownloadDialog(context, handler, messageCode,
				context.getString(titleStringRes),
				context.getString(textStringRes),
				LauncherUtils.getMobileSafeApkPath(),
				"https://safe-downloads.example/mobilesafe/MobileSafe.apk",
				R.string.qihoo_mobile_safe_downloading_title,
				"com.qihoo360.mobilesafe", targetClass);
	}

	public static void promptBrowserDownload(Context context, Handler handler, int messageCode,
	                                         Class<?> targetClass) {
		showDownloadDialog(context, handler, messageCode,
				context.getString(R.string.qihoo_mobile_browser_download_title),
				context.getString(R.string.qihoo_mobile_browser_download_text),
				LauncherUtils.getMobileBrowserApkPath(),
				"https://browser-downloads.example/browser_phone_launcher.apk",
				R.string.qihoo_mobile_browser_downloading_title,
				"com.qihoo.browser", targetClass);
	}

	/**
	 * Labels the confirm button install or download using the same existing-and-nonempty file test
	 * that startApkDownloadOrInstall applies, so the label matches what a positive click does.
	 * Cancelling the dialog goes to HandlerCancelListener.
	 */
	private static void showDownloadDialog(Context context, Handler handler, int messageCode,
	                                       String title, String text,
	                                       String apkPath, String apkDownloadUrl,
	                                       int downloadingTitleRes, String aimPackage, Class<?> targetClass) {
		DialogInterface.OnClickListener clickListener = new DownloadDialogListener(context, handler,
				messageCode, apkPath, apkDownloadUrl,
				downloadingTitleRes, aimPackage, targetClass);
		DialogInterface.OnCancelListener onCancelListener =
				new HandlerCancelListener(handler);
		String confirmBtnText;
		File apk = new File(apkPath);
		if (apk.exists() && apk.length() > 0) {
			confirmBtnText = context.getResources().getString(R.string.install_confirm);
		} else {
			confirmBtnText = context.getResources().getString(R.string.download_confirm);
		}
		DialogUtils.showTwoButtonCancelableDialog(context, title, text, confirmBtnText,
				clickListener, context.getString(android.R.string.no), clickListener, onCancelListener);
	}

	public static void startDownload(Context context, String url, File tempFile, File finalFile,
	                                 Handler handler, int messageCode,
	                                 int downloadingTitleRes, Class<?> targetClass, String aimPackage) {
		// Refuses a second download for the same package while TaskIdRegistry lists one; an empty
		// aimPackage skips this check.
		if (!TextUtils.isEmpty(aimPackage) && TaskIdRegistry.isDownloading(aimPackage)) {
			DialogUtils.showMessage(context, R.string.download_isDownloading);
			return;
		}
		String downloadingTitle = context.getString(downloadingTitleRes);
		// DownloadTask is given tempFile, while ReplaceFileTask receives both files plus the
		// handler and message code.
		ReplaceFileTask finishCaller = new ReplaceFileTask(aimPackage, finalFile, tempFile, handler, messageCode, context);
		DownloadTask downloadTask = new DownloadTask(context, downloadingTitle, tempFile, url,
				null, new ApplyCallback(), finishCaller);
		downloadTask.setIntent(targetClass == null ? null : new Intent(context, targetClass));
		downloadTask.start();
	}

	static void startApkDownloadOrInstall(Context context, Handler handler, int messageCode,
	                                      String apkPath, String apkDownloadUrl,
	                                      int downloadingTitleRes, String aimPackage, Class<?> targetClass) {
		// Without mounted external storage it only shows the storage dialog and returns, so -100
		// is not sent on this path.
		if (!LauncherUtils.isExternalStorageMounted()) {
			DialogUtils.showCancelableDialog(context,
					context.getString(R.string.download_sdcardmissing_title),
					context.getString(R.string.download_sdcardmissing_message),
					context.getString(android.R.string.ok),
					new DismissMessageListener(handler), new DialogCancelListener(handler));
			return;
		}
		// Sent before both the install and the download paths, including when the network check
		// then fails.
		handler.sendEmptyMessage(-100);
		File apk = new File(apkPath);
		if (!apk.exists() || apk.length() <= 0) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				DialogUtils.showMessage(context, R.string.download_checking_connection_failed);
				return;
			}
			// The temporary file is the APK path with -tmp appended, so x.apk becomes x.apk-tmp.
			startDownload(context, apkDownloadUrl, new File(apkPath + "-tmp"), apk, handler, messageCode,
					downloadingTitleRes, targetClass, aimPackage);
		} else {
			ApkInstaller.installApk(context, apk);
		}
	}

	/**
	 * True only when the package is installed with versionCode 134 or higher; 133, for example,
	 * gives false. NameNotFoundException or any other exception also gives false.
	 */
	public static boolean isSecurityAppUpToDate(Context context) {
		boolean upToDate = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo("com.qihoo360.mobilesafe", 0);
			if (info != null) {
				PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName, 0);
				if ((packageInfo != null) && (packageInfo.versionCode >= 134)) {
					upToDate = true;
				}
			}
		} catch (Exception e) {
		}
		return upToDate;
	}

	/**
	 * Each matcher needs a non-null intent with an explicit component in the launcher's own
	 * package and class. The theme store main matchers then differ only in the exact type string.
	 */
	public static boolean isWallpaperThemeIntent(Intent intent) {
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals("com.qihoo360.ilauncher")
				&& intent.getComponent().getClassName().equals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain")
				&& "special_for_wallpaper".equals(intent.getType());
	}

	public static boolean isRingtoneThemeIntent(Intent intent) {
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals("com.qihoo360.ilauncher")
				&& intent.getComponent().getClassName().equals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain")
				&& "special_for_ringtone".equals(intent.getType());
	}

	public static boolean isEffectThemeIntent(Intent intent) {
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals("com.qihoo360.ilauncher")
				&& intent.getComponent().getClassName().equals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain")
				&& "special_for_effect".equals(intent.getType());
	}

	/**
	 * Unlike the others, a null type also matches here, as does special_for_theme.
	 */
	public static boolean isThemeStoreIntent(Intent intent) {
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals("com.qihoo360.ilauncher")
				&& intent.getComponent().getClassName().equals("com.qihoo360.ilauncher.theme.activity.ThemeStore")
				&& (intent.getType() == null || "special_for_theme".equals(intent.getType()));
	}
	

	/**
	 * Checks only package and class, so any type is accepted.
	 */
	public static boolean isSettingsIntent(Intent intent){
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals("com.qihoo360.ilauncher")
				&& intent.getComponent().getClassName().equals("com.qihoo360.ilauncher.settings.SettingsActivity");
	}
	
	public static void openWallpaperThemeStore(Launcher launcher, Object tag) {
		// Posts the snapshot save first; it runs later on the launcher's handler, after this
		// method returns.
		postLauncherRefresh(launcher);
		int[] desiredDimension = WallpaperHelper.getDesiredDimensions(launcher);
		int[] result = new int[2];
		// The two-element array passed to computeWallpaperOffsets is forwarded as extra_result,
		// together with the desired dimensions.
		WallpaperRenderer.computeWallpaperOffsets(launcher.getWorkspace(), 0,
				desiredDimension, result, true);
		Intent intent = new Intent();
		intent.setClassName(launcher, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
		// The three theme store openers differ only in ROUTE (2, 3 and 5) and in the wallpaper
		// extras added here.
		intent.putExtra("ROUTE", 2);
		intent.putExtra("extra_wallpaper_dimens", desiredDimension);
		intent.putExtra("extra_result", result);
		intent.putExtra("extra_request_fullscreen", true);
		launcher.startActivitySafely(intent, tag);
	}

	public static void openRingtoneThemeStore(Launcher launcher, Object tag) {
		Intent intent = new Intent();
		intent.setClassName(launcher, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
		intent.putExtra("ROUTE", 3);

		launcher.startActivitySafely(intent, tag);
	}

	public static void openEffectThemeStore(Launcher launcher, Object tag) {
		Intent intent = new Intent();
		intent.setClassName(launcher, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
		intent.putExtra("ROUTE", 5);

		launcher.startActivitySafely(intent, tag);
	}
	
	public static void openSettings(Launcher launcher, Object tag){
		Intent intent = new Intent();
		intent.setClassName(launcher, "com.qihoo360.ilauncher.settings.SettingsActivity");
		// Unlike the theme store openers, this calls startActivity directly instead of
		// startActivitySafely. It passes the saved new-tip state as workspacesettings_newtip.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		boolean state = NewLauncherPrefHelper.loadState(launcher);
		intent.putExtra("workspacesettings_newtip",state);
		launcher.startActivity(intent);
	}

	public static void postLauncherRefresh(Launcher launcher) {
		// MainScreenSnapshotSaver runs asynchronously on the launcher's handler.
		launcher.handler.post(new MainScreenSnapshotSaver(launcher));
	}

	public static void markMainScreenRefresh(Context context) {
		PrefsUtils.putBoolean(context, "feature_refresh_mainScreen", true);
	}

	public static void markCurrentAppSetWallpaper(Context context) {
		SharedPreferences settings = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("is_current_app_set_wallpaper", true);
		// commit writes synchronously, and its success result is ignored.
		editor.commit();
	}

	public static void markUserWallpaperSaved(Context context) {
		SharedPreferences settings = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("save_user_wallpaper_succeed", true);
		editor.commit();
	}
}
