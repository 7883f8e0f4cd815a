/*
 * Background looper thread that serves bitmap requests from a disk cache or by downloading.
 * requestBitmap decodes a cached file on the caller's thread and returns the item. Otherwise it
 * sends message 1 and returns null, holding items in pendingItems until the looper is ready. On
 * the looper, message 1 starts a BitmapDownloadTask unless the URL is already loading, and message
 * 2 from that task reports to the listener and clears the URL. The listener has to be set before
 * any message is handled, as handleMessage calls it without a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

public class BitmapLoaderThread extends HandlerThread implements Handler.Callback {

    /**
     * Requests made before the handler exists; onLooperPrepared resends them as message 1 and
     * empties the list.
     */
    private final ArrayList<BitmapItem> pendingItems = new ArrayList<BitmapItem>();
    /**
     * URLs with a download in flight; they are added and removed only on the handler thread, so a
     * repeated URL does not start a second download.
     */
    private final ArrayList<String> loadingKeys = new ArrayList<String>();

    /**
     * Guards the handover between handler creation and pendingItems, so a request racing the
     * looper start is either queued or sent.
     */
    private final Object lock = new Object();

    final Context context;

    public Handler handler;

    String cacheDir;
    private BitmapLoadListener listener;

    public BitmapLoaderThread(Context context) {
        super("Launcher.Store.Adapter.BitmapLoader");
        this.context = context;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        synchronized (lock) {
            if (handler == null) {
                handler = new Handler(getLooper(), this);

                if (pendingItems != null && pendingItems.size() > 0) {
                    for (BitmapItem item : pendingItems) {
                        sendMessage(1, item);
                    }
                    pendingItems.clear();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean consumed = true;
        BitmapItem item = (BitmapItem)msg.obj;
        switch (msg.what) {
            case 1:
                // A request for a URL that is already downloading is reported at once with a null
                // bitmap through onBitmapLoaded, and no new download starts.
                if (loadingKeys.contains(item.getUrl())) {
                    // in download queue
                    item.bitmap = null;
                    listener.onBitmapLoaded(item);
                } else { // not in current queue.
                    startDownload(item);
                }
                break;
            case 2:
                if (item.bitmap != null) {
                    listener.onBitmapLoaded(item);
                } else {
                    listener.onBitmapFailed(item);
                }
                // Removing the URL after the callback lets a later request for it download again.
                loadingKeys.remove(item.getUrl());
                break;
        }
        return consumed;
    }

    public BitmapItem requestBitmap(BitmapItem item) {
        // hit cache
        if (isCached(item)) {
            // Cache hit: the file is decoded on the caller's thread and the same item is returned
            // with its bitmap set.
            item.bitmap = loadFromCache(item);
        } else {
            BitmapItem tmp;
            if (handler != null) {
                sendMessage(1, item);
                // A null return means the result arrives later through the listener.
                tmp = null;
            } else {
                synchronized (lock) {
                    // Rechecked under the lock because onLooperPrepared may have created the
                    // handler since the unlocked check.
                    if (handler == null) {
                        pendingItems.add(item);
                        tmp = null;
                    } else {
                        sendMessage(1, item);
                        tmp = null;
                    }
                }
            }

            return tmp;
        }
        return item;
    }

    public void cancelAll() {
        if (handler != null) {
            // Only unhandled message 1 requests are dropped; downloads already running still post
            // their message 2.
            handler.removeMessages(1);
        } else {
            synchronized (lock) {
                if (handler != null) {
                    handler.removeMessages(1);
                } else {
                    pendingItems.clear();
                }
            }
        }
    }

    public void setListener(BitmapLoadListener listener) {
        this.listener = listener;
    }

    public void setCacheDir(String dir) {
        cacheDir = dir;
    }

    void sendMessage(int what, BitmapItem item) {
        // Needs a non-null handler; callers reach this only once the handler exists or while
        // holding the lock after checking it.
        Message msg = handler.obtainMessage();
        msg.obj = item;
        msg.what = what;
        msg.sendToTarget();
    }

    private void startDownload(BitmapItem item) {
        loadingKeys.add(item.getUrl());
        new Thread(new BitmapDownloadTask(this, item)).start();
    }

    /**
     * Only a file under the exact cache name counts, so the _temp file of a running download is
     * not a hit.
     */
    private boolean isCached(BitmapItem item) {
        boolean isCached = false;

        // check disk cache.
        if (cacheDir != null && !"".equals(cacheDir)) {
            String fileName = item.getCacheName();
            if (fileName != null && !"".equals(fileName)) {
                File file = new File(cacheDir, fileName);
                isCached = file.exists();
            }
        }

        return isCached;
    }

    final Bitmap loadFromCache(BitmapItem item) {
        Bitmap bitmap = null;
        bitmap = decodeFromFile(item, true);
        return bitmap;
    }

    /**
     * On OutOfMemoryError memory is released and the decode tried once more; a second failure
     * yields null, which a finished download reports as failed.
     */
    private Bitmap decodeFromFile(BitmapItem item, boolean fillScreen) {
        Bitmap bitmap;
        try {
            bitmap = BitmapDecoder.decodeFile(cacheDir + item.getCacheName(), fillScreen);
        } catch (OutOfMemoryError ex) {
            try {
                DeviceInfo.releaseMemory();
                bitmap = BitmapDecoder.decodeFile(cacheDir + item.getCacheName(), fillScreen);
            } catch (OutOfMemoryError ex2) {
                DeviceInfo.releaseMemory();
                bitmap = null;
            }
        }

        return bitmap;
    }

}
