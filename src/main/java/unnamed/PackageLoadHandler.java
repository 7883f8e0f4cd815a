package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Retries the theme download when the order succeeded and forwards other messages.
 *
 */
final class PackageLoadHandler extends Handler {
    /** App context. */
    final Context context;

    /** Theme id. */
    final String themeCode;

    /** Callback handler. */
    final Handler callbackHandler;

    /** Force reload. */
    final boolean forceReload;

    PackageLoadHandler(Context context, String themeCode, Handler callbackHandler, boolean forceReload) {
        this.context = context;
        this.themeCode = themeCode;
        this.callbackHandler = callbackHandler;
        this.forceReload = forceReload;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 107:
                ThemeUtils2.mainHandler.post(new PackageRetryTask(this));
                break;
            default:
                callbackHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
        }
    }
}
