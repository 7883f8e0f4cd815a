/*
 * Runs a daily job on its own thread: it sends an analytics heartbeat, then calls
 * NetworkStateReceiver.notifyUpgrade. Any throwable from either step is logged and ends the
 * thread, so a failed heartbeat also skips the upgrade call.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.ilauncher.support.NetworkStateReceiver;

public class DailyJobThread extends Thread {

    final NetworkStateReceiver receiver;
    final Context context;

    public DailyJobThread(NetworkStateReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AnalyticsLogger.sendHeartbeat(context);
            NetworkStateReceiver.notifyUpgrade(receiver, context);
        } catch(Throwable e) {
            Log.e("Launcher.networkStateReceiver", "do daily job error:" + e);
        }
    }
}
