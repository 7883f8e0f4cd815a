/*
 * Checks whether one particular app-store package is installed and offers to download or install
 * it. showAppStoreDialog supplies that store's title, local APK path, download URL and package
 * name to showDownloadDialog, which picks install or download wording. Both dialog buttons share
 * one InstallDialogListener, whose positive branch calls downloadAndInstall. That method checks
 * storage, installs an existing APK directly, or, with a network, hands off to startDownload.
 * startDownload writes to a "-tmp" sibling file and registers the task in ThemeDownloadManager
 * under the package name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用商店帮助类。封装了商店下载工作。
 */
public class AppStoreHelper {

    /**
     * Counts the store as installed only when the package manager resolves a main-action intent,
     * limited to the store's package, to some activity.
     */
    public static boolean isAppStoreInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage("com.qihoo.appstore");
        return canResolveIntent(context, intent);
    }

	/**
	 * 显示下载应用商店的确认框。
	 */
	public static void showAppStoreDialog(Activity activity) {
		// A null activity shows nothing. The empty message passed here is always replaced inside
		// showDownloadDialog.
		if (activity != null) {
			AppStoreHelper.showDownloadDialog(
					activity,
					activity.getString(ResourceIds2.ringtone_ad_app_store_dialog_title),
					"", RingtoneStoreManager.getApkPath("com.qihoo.appstore"),
					"http://appstore-channel.example/channel/getUrl?src=zhuomian&app=zs",
					ResourceIds2.ringtone_ad_downloading_app_store_dialog_title,
					"com.qihoo.appstore");
		}
	}

	/**
	 * 显示下载应用商店的确认框。文件已存在时提示安装，否则提示下载。
	 */
	public static void showDownloadDialog(final Activity activity, String title,
			String message, final String filePath, final String downloadUrl,
			final int titleResId, String packageName) {

		int positiveButtonTextResId;

		// One listener serves both buttons and tells them apart by the button code it receives.
		// Cancelling the dialog has no listener.
		DialogInterface.OnClickListener onPositiveButtonClick = new InstallDialogListener(activity, filePath, downloadUrl, titleResId, packageName);
		DialogInterface.OnCancelListener onCancelClick = null;
		DialogInterface.OnClickListener onNegativeButtonClick = onPositiveButtonClick;

		// A file that exists with a length above zero counts as downloaded, so the dialog offers
		// to install it. downloadAndInstall repeats the same check, so the wording matches the
		// action unless the file changes in between.
		File file = new File(filePath);
		if (file.exists() && file.length() > 0) {
			message = activity.getResources().getString(
					ResourceIds2.ringtone_ad_install_app_store_dialog_message);
			positiveButtonTextResId = ResourceIds2.ringtone_ad_install_app_store_dialog_ok;
		} else {
			message = activity.getResources().getString(
					ResourceIds2.ringtone_ad_download_app_store_dialog_message);
			positiveButtonTextResId = ResourceIds2.ringtone_ad_download_app_store_dialog_ok;
		}

		String positiveButtonText = activity.getResources().getString(positiveButtonTextResId);

		String negativeButtonText = activity.getString(ResourceIds2.ringtone_ad_app_store_dialog_no);

		DialogUtils.showTwoButtonCancelableDialog(
				activity,
				title,
				message,
				positiveButtonText,
				onPositiveButtonClick, negativeButtonText,
				onNegativeButtonClick,
				onCancelClick
			);
	}

    /**
     * The order of checks matters: storage first, then an existing non-empty APK is installed
     * without any network use, and only then is connectivity needed. For example, a.apk downloads
     * to a.apk-tmp.
     */
    static void downloadAndInstall(final Context context, final String filePath, final String downloadUrl, int titleResId, String packageName, final Class<?> apkIntentClass) {
        if (!StorageUtils.isSdCardAvailable()) {
            DialogUtils.showCancelableDialog(context,
                    context.getString(ResourceIds2.ringtone_ad_download_sdcardmissing_title),
                    context.getString(ResourceIds2.ringtone_ad_download_sdcardmissing_message),
                    context.getString(android.R.string.ok),
                    new ApkSdCardMissingDismissListener(),
                    new ApkSdCardMissingCancelListener());
            return;
        }

        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            ApkInstaller.installApk(context, file);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogUtils.showToastResource(context, ResourceIds2.download_checking_connection_failed);
        } else {
            startDownload(context, downloadUrl, new File(filePath + "-tmp"), file, titleResId, apkIntentClass, packageName);
        }
    }

	private static void startDownload(Context c, String downloadUrl, File tmpFile,
			File finalFile, int titleResId, Class<?> apkIntentClass, String packageName) {

		// An empty package name skips this duplicate check. A package already downloading only
		// gets a toast, and no second task starts.
		if (!TextUtils.isEmpty(packageName ) && ThemeDownloadManager.getInstance().isDownloading(packageName)) {
			DialogUtils.showToastResource(c, ResourceIds2.ringtone_ad_download_isDownloading);
			return;
		}
        DownloadTask task = new DownloadTask(
        		c,
        		c.getString(titleResId),
        		tmpFile,
        		downloadUrl,
        		null,
        		new ApplyCallback(),
        		new ApkDownloadCallback(packageName, finalFile, tmpFile, c)
        	);
        task.setIntent(apkIntentClass == null ? null : new Intent(c, apkIntentClass));
        // The task is registered before it starts, under the same key that isDownloading is
        // queried with above.
        ThemeDownloadManager.getInstance().putTask(packageName, task);
        task.start();
    }

    private static boolean canResolveIntent(Context context,Intent intent) {
        return intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
