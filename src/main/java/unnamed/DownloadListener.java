/*
 * Callbacks for one theme download, each keyed by the package name the download was registered
 * under.
 */
package unnamed;

/**
 * 主题下载有关的事件监听
 */
public interface DownloadListener {
	void onStart(String key);

	void onWaiting(String key);

	void onProgress(String key, int progress);

	void onFinish(String key);

	void onCancel(String key);

	void onError(String key, int msg);
}
