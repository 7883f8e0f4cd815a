/*
 * Thread that fetches the listener's settings and saves them as the white list through
 * KillTask.saveWhiteList, ignoring any failure. It then clears the task's listener reference
 * whether or not the save worked.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

class WhiteListSaveThread extends Thread {
    
    final KillTask task;
    final Context context;
    
    WhiteListSaveThread(KillTask k, Context c) {
        task = k;
        context = c;
    }
    
    @Override
    public void run() {
        try {
            Map settings = task.listener.getSettings();
            task.saveWhiteList(context, settings);
        } catch (Exception e) {
        }
        task.listener = null;
    }
}
