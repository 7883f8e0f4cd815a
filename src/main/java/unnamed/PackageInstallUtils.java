/*
 * Uninstalls or installs packages. For an item, the activity is resolved first: if it still
 * resolves, the package goes to the system uninstall screen; if it is gone, a dialog offers to
 * remove the item instead. System apps and unknown packages get only a toast. A bundled asset APK
 * is copied to storage, made readable when it lands in the private data directory, and handed to
 * the installer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PackageInstallUtils {

	public static void startActivityFor(Context context, ItemAccessor item, int request_code) {
		// Resolution with flags 0 returns null when no activity handles the item's intent.
		final ResolveInfo info = context.getPackageManager().resolveActivity(item.getIntent(), 0);
		if (info == null) {
			// Target activity is gone: offer to remove the item instead
			DeleteConfirmListener l = new DeleteConfirmListener(context, item);
			DialogUtils.showTwoButtonDialog(context,
					context.getString(R.string.dialog_promanage_title),
					context.getString(R.string.app_delete_activity_not_found),
					context.getString(android.R.string.yes), l,
					context.getString(android.R.string.no), l);
		} else {
			// Uninstalls the package of the item intent's explicit component.
			startUninstall(context, item.getIntent().getComponent().getPackageName(), request_code);
		}
	}

	public static void startUninstall(Context context, String pkg, int request) {
		Intent intent = createUninstallIntent(context, pkg);
		if (intent != null) {
			// From an Activity, the result comes back to its onActivityResult with this request
			// code; from any other context, the code is not used.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, request);
			} else {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Returns null after showing a toast, both for system apps and for packages that are not
	 * installed, so startUninstall then starts nothing.
	 */
	private static Intent createUninstallIntent(Context context, String pkg) {
		PackageManager pkgMgr = context.getPackageManager();
		Intent uninstallIntent = null;
		try {
			ApplicationInfo appInfo = pkgMgr.getApplicationInfo(pkg, 0);
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				DialogUtils.showToast(context, R.string.uninstall_system_app_alert);
			} else {
				uninstallIntent = new Intent();
				uninstallIntent.setAction(Intent.ACTION_DELETE);
				// ACTION_DELETE with a "package:" URI is the platform's request to uninstall that
				// package.
				uninstallIntent.setData(Uri.parse("package:" + pkg));
			}
		} catch (PackageManager.NameNotFoundException e) {
			DialogUtils.showToast(context, R.string.uninstall_app_not_exist_alert);
		}
		return uninstallIntent;
	}

	public static void installAsset(Context context, String assetName) {
		// Uses the external storage directory when it is writable, and otherwise the app's own
		// data directory.
		boolean external = LauncherUtils.isExternalStorageWritable();
		String basePath;
		if (external) {
			basePath = StoragePaths.getDirectoryPath("asset");
		} else {
			basePath = Environment.getDataDirectory().getPath() + "/data/com.qihoo360.ilauncher";
		}
		File apk = new File(basePath, FileNameUtils.toFileName(assetName) + ".apk");

		InputStream is = null;
		try {
			is = context.getAssets().open(assetName);
			FileCopier.copyToFile(is, apk);
		} catch (IOException e) {
			Log.e("Launcher.Utils", "Install asset/" + assetName + " failed.", e);
			// A failed copy logs the error and returns without installing; the finally block
			// closes the stream on both paths.
			return;
		} finally {
			IoUtils.closeQuietly(is);
		}
		if (!external) {
			// The installer must be able to read the file from the private data directory
			try {
				// Mode 644 gives the owner read and write access and everyone else read access.
				Process p = Runtime.getRuntime().exec("chmod 644 " + apk);
				// Waits for chmod to finish and skips the install when it exits with a nonzero
				// status or throws.
				if (p.waitFor() != 0) {
					Log.e("Launcher.Utils", "Run chmod 644 " + apk + " failed.");
					return;
				}
			} catch (Exception e1) {
				Log.e("Launcher.Utils", "Run chmod 644 " + apk + " failed.");
				return;
			}
		}

		ApkInstaller.installApk(context, apk);
	}

}
