/*
 * Task listener for an APK download: when the download finishes, it copies the downloaded temp
 * file over the target file and passes the target to the installer. Cancel, finish and error each
 * first drop the task's key from the download manager. A failed copy or a reported error deletes
 * the target and shows a download-failed toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

final class ApkDownloadCallback implements TaskListener {

	final String taskKey;
	final File targetFile;
	final File tempFile;
	final Context context;

	ApkDownloadCallback(String pkgname, File targetFile, File tmpFile, Context c) {
		this.taskKey = pkgname;
		this.targetFile = targetFile;
		this.tempFile = tmpFile;
		this.context = c;
	}

	@Override
	public void onStart() {}

	@Override
	public void onProgress(int progress) {}

	@Override
	public void onCancel() {
		if (!TextUtils.isEmpty(this.taskKey)) {
			ThemeDownloadManager.getInstance().removeTask(this.taskKey);
		}
	}

	@Override
	public void onFinish() {
		// 从管理表里去掉该下载
		if (!TextUtils.isEmpty(this.taskKey)) {
			ThemeDownloadManager.getInstance().removeTask(this.taskKey);
		}

		// Any earlier target is deleted first, so the copy always starts from an empty
		// destination.
		FileTreeUtils.delete(this.targetFile);
		try {
			FileCopier.copy(this.tempFile, this.targetFile);
		} catch (IOException e) {
			// Whatever the copy managed to write is removed, and the method returns before
			// install.
			FileTreeUtils.delete(this.targetFile);
			DialogUtils.showToastResource(context, ResourceIds2.ringtone_ad_download_failed);
			return;
		}
		ApkInstaller.installApk(this.context, this.targetFile);// 安装apk
	}

	@Override
	public void onError(int error) {
		if (!TextUtils.isEmpty(this.taskKey)) {
			ThemeDownloadManager.getInstance().removeTask(this.taskKey);
		}
		FileTreeUtils.delete(this.targetFile);
		DialogUtils.showToastResource(context, ResourceIds2.ringtone_ad_download_failed);
	}
}
