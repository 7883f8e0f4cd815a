package unnamed;

/**
 * Events of one DownloadTask, in the order they happen: start, progress (percent), then finish,
 * error or cancel.
 */
public interface TaskListener {
    void onStart();

    void onProgress(int progress);

    void onFinish();

    void onError(int error);

    void onCancel();

}
