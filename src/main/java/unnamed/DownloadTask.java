package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread and reports start, progress (percent), finish and errors to
 * its TaskListener on the main thread, where the listeners update their views. The checksum is kept
 * for the listener, which checks the finished file.
 */
public class DownloadTask {
    /** Error codes given to onError. */
    public static final int ERROR_CONNECTION = 2;
    public static final int ERROR_SAVE_FILE = 1;

    private final Context context;
    private final String title;
    private final File file;
    private final String url;
    private final String checksum;
    private final ApplyCallback options;
    private final TaskListener listener;
    private final java.util.List<TaskListener> callbacks = new java.util.concurrent.CopyOnWriteArrayList<TaskListener>();
    private int taskId;
    private Intent intent;
    private volatile int progress;
    private volatile boolean running;
    private volatile boolean cancelled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(Context context, String title, File file, String url, String checksum,
            ApplyCallback options, TaskListener listener) {
        this.context = context;
        this.title = title;
        this.file = file;
        this.url = url;
        this.checksum = checksum;
        this.options = options;
        this.listener = listener;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isRunning() {
        return running;
    }

    /** Another listener, told of the same events after the first. */
    public void addCallback(TaskListener callback) {
        callbacks.add(callback);
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "DownloadTask-" + title).start();
    }

    private void download() {
        report(0, 0);
        int error = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerConfig.url(url)).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = ERROR_CONNECTION;
            } else {
                long total = conn.getContentLengthLong();
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != progress) {
                            progress = percent;
                            report(1, percent);
                        }
                    }
                } catch (java.io.IOException e) {
                    error = ERROR_SAVE_FILE;
                } finally {
                    out.close();
                    in.close();
                }
            }
        } catch (Exception e) {
            if (error == 0) {
                error = ERROR_CONNECTION;
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            running = false;
        }
        if (listener == null && callbacks.isEmpty()) {
            return;
        }
        if (cancelled) {
            report(2, 0);
        } else if (error != 0) {
            report(3, error);
        } else {
            progress = 100;
            report(4, 0);
        }
    }

    /** Event 0 start, 1 progress, 2 cancel, 3 error, 4 finish, posted to the main thread. */
    private void report(final int event, final int value) {
        if (listener == null && callbacks.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                java.util.List<TaskListener> all = new java.util.ArrayList<TaskListener>(callbacks);
                if (listener != null) {
                    all.add(0, listener);
                }
                for (TaskListener l : all) {
                    switch (event) {
                        case 0: l.onStart(); break;
                        case 1: l.onProgress(value); break;
                        case 2: l.onCancel(); break;
                        case 3: l.onError(value); break;
                        default: l.onFinish(); break;
                    }
                }
            }
        });
    }
}
