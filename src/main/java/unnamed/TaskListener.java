package unnamed;

/**
 * Events of one DownloadTask: started, finished (the file is complete), failed with a code,
 * progress in percent, and cancelled.
 */
public interface TaskListener {
    void onStart();

    void onFinish();

    void onError(int code);

    void onProgress(int progress);

    void onCancel();
}
