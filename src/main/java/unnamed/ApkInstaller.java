package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Package facts from the package manager.
 */
public class ApkInstaller {

    /** The installed version name of the package, or "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }


    private ApkInstaller() {
    }

    /** Hands the APK file to the system installer. */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The installed versionCode of the package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }


    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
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
	 * The name another package stores a file under; the names are used as they are.
	 */
	public static String resolveName(String name) {
		return name;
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
	 * The key a theme package's own preferences are named by: the package name with its dots as
	 * underscores.
	 */
	public static String toThemeKey(String packageName) {
		return packageName.replace('.', '_');
	}
}
