package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

final class DownloadCallback2 implements DownloadListener2 {

	final String taskKey;
	final File targetFile;
	final File tempFile;
	final Context context;

	DownloadCallback2(String pkgname, File targetFile, File tmpFile, Context c) {
		this.taskKey = pkgname;
		this.targetFile = targetFile;
		this.tempFile = tmpFile;
		this.context = c;
	}

	@Override
	public void onStart() {}

	@Override
	public void onSuccess() {
		// 从管理表里去掉该下载
		if (!TextUtils.isEmpty(this.taskKey)) {
			ThemeDownloadManager.getInstance().removeTask(this.taskKey);
		}

		FileUtils2.a(this.targetFile);
		try {
			FileUtils2.a(this.tempFile, this.targetFile);
		} catch (IOException e) {
			FileUtils2.a(this.targetFile);
			DialogUtils.a(context, ResourceIds2.ringtone_ad_download_failed);
			return;
		}
		ApkInstaller.a(this.context, this.targetFile);// 安装apk
	}

	@Override
	public void onError(int error) {
		if (!TextUtils.isEmpty(this.taskKey)) {
			ThemeDownloadManager.getInstance().removeTask(this.taskKey);
		}
		FileUtils2.a(this.targetFile);
		DialogUtils.a(context, ResourceIds2.ringtone_ad_download_failed);
	}
}
