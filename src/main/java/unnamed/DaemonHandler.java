/*
 * Runs posted Runnables one at a time, in posting order, on one background thread that is started
 * when the class is first loaded.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class DaemonHandler {

    private static final HandlerThread daemonThread = new HandlerThread("launcher-daemon");
    private static final Handler daemonHandler;
    static{
    	// The thread has to be started first, because HandlerThread.getLooper returns null for a
    	// thread that is not alive.
    	daemonThread.start();
        daemonHandler = new Handler(daemonThread.getLooper());
    }
    
    public static void post(Runnable runnable) {
        daemonHandler.post(runnable);
    }
}
