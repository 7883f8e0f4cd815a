/*
 * Loads icon bitmaps for WeatherItem requests, from a cache directory when possible and otherwise
 * by downloading them. load decodes a cached file at once and returns the item, or queues a
 * request message and returns null. Requests made before the looper exists wait in pendingRequests
 * and are flushed in onLooperPrepared. On the looper, code 1 starts a download unless that URL is
 * already loading, and code 2 reports to the callback and frees the URL. setCallback must be
 * called before responses arrive, since they call it without a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片加载器
 */
public class WeatherIconLoaderThread extends HandlerThread implements Handler.Callback {

    /**
     * Requests made before the handler existed; guarded by lock together with handler creation.
     */
    private final ArrayList<WeatherItem> pendingRequests = new ArrayList<WeatherItem>();
    /**
     * URLs with a download in flight, used only on this thread's looper. A second request for the
     * same URL is dropped and gets no callback of its own.
     */
    private final ArrayList<String> loadingKeys = new ArrayList<String>();
    private final Object lock = new Object();
    private BitmapLoadCallback callback;
    /**
     * Created on this thread's looper; it stays null until the thread has started and prepared.
     */
    public Handler handler;

    final Context context;

    /**
     * Directory for cached icons; null or empty turns off cache lookups.
     */
    String cacheDir;

    public WeatherIconLoaderThread(Context context) {
        super("Launcher.Store.Adapter.BitmapLoader");
        this.context=context;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        synchronized(lock) {
            // Creating the handler and flushing under the same lock that load uses means each
            // queued request is either flushed here or sent directly.
            if(handler == null) {
                handler = new Handler(this.getLooper(), this);
                if(pendingRequests != null && pendingRequests.size() > 0) {
                    Iterator<WeatherItem> it = pendingRequests.iterator();
                    while(it.hasNext()) {
                        WeatherItem wr = it.next();
                        sendRequest(1, wr);
                    }
                    pendingRequests.clear();
                }
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        WeatherItem wr = (WeatherItem)msg.obj;
        switch(msg.what) {
            // request
            case 1:
                // Loading keys are titles, that is, download URLs.
                if(!loadingKeys.contains(wr.getTitle())) {
                    startDownload(wr);
                }
                break;
                // response
            case 2:
                if(wr.icon != null) {
                    callback.onBitmapLoaded(wr);
                } else {
                    callback.onBitmapFailed(wr);
                }
                // Freed after the response so a later load of the same URL can download again.
                loadingKeys.remove(wr.getTitle());
            default:
                break;
        }
        return true;
    }

    public WeatherItem load(WeatherItem wr) {
        // A cached file that fails to decode is deleted and then requested again below.
        if(isCached(wr)) {
            wr.icon = decodeCached(wr);
            if(wr.icon != null) {
                return wr;
            }
            deleteCached(wr);
        } else if(handler != null) {
            sendRequest(1, wr);
            return null;
        }
        // Reached after a broken cache file was deleted, or while the handler is not ready; the
        // lock keeps this from interleaving with onLooperPrepared.
        synchronized(lock) {
            if(handler == null) {
                pendingRequests.add(wr);
            } else {
                sendRequest(1, wr);
            }
        }
        return null;
    }

    public void setCallback(BitmapLoadCallback callback) {
        this.callback = callback;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    void sendRequest(int request_id, WeatherItem wr) {
        // handler must exist here; callers send only after checking it, or from work started on
        // the looper.
        Message msg = handler.obtainMessage();
        msg.obj = wr;
        msg.what = request_id;
        msg.sendToTarget();
    }

    private void startDownload(WeatherItem wr) {
        // Each download gets its own thread, and the response returns through sendRequest to this
        // looper.
        loadingKeys.add(wr.getTitle());
        new Thread(new WeatherIconDownloadTask(this,wr)).start();
    }

    private boolean isCached(WeatherItem wr) {
        if(cacheDir != null && !"".equals(cacheDir)) {
            String file = wr.getSubtitle();

            if(file != null && !"".equals(file)) {
                return (new File(this.cacheDir, file)).exists();
            }
            return false;
        }
        return false;
    }

    private void deleteCached(WeatherItem wr) {
        if(this.isCached(wr)) {
            (new File(this.cacheDir, wr.getSubtitle())).delete();
        }
    }

    final Bitmap decodeCached(WeatherItem wr) {
        return this.decodeBitmap(wr, true);
    }

    private Bitmap decodeBitmap(WeatherItem wr, boolean parse) {
        try {
            return AppUtils.decodeLocalBitmap(this.cacheDir + wr.getSubtitle(), parse);
        } catch (OutOfMemoryError e) {
            try{
                // free memory and retry once
                AppUtils.forceGc();
                return AppUtils.decodeLocalBitmap(this.cacheDir + wr.getSubtitle(), parse);
            }catch(OutOfMemoryError e1){
                // A second failure gives null. load then deletes the file and requests it again,
                // and a download reports failure.
                AppUtils.forceGc();
                return null;
            }
        }
    }
}
