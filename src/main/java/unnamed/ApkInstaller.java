package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Package queries and the app's storage directory.
 */
public class ApkInstaller {

	/**
	 * True when the package manager knows the package.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when the package is installed and enabled.
	 */
	public static boolean isPackageAvailable(Context context, String packageName) {
		if (!isPackageInstalled(context, packageName)) {
			return false;
		}
		try {
			return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The package's directory on external storage, or the internal files directory when there is
	 * no external storage.
	 */
	public static String getStorageDir(Context context, String packageName) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Hands the APK file to the system installer.
	 */
	public static void installApk(Context context, File apk) {
		context.startActivity(createInstallIntent(apk).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Hands the APK file to the system installer; the activity hears back under requestCode.
	 */
	public static void installApk(Activity activity, File apk, int requestCode) {
		activity.startActivityForResult(createInstallIntent(apk), requestCode);
	}

	private static Intent createInstallIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * The name another package's preferences file is stored under: the name itself.
	 */
	public static String resolveName(String name) {
		return name;
	}
}
