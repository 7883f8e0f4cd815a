/*
 * Handler for a DefaultContentView: message 100 refreshes the view's status through
 * DefaultContentView.updateStatus. All messages are dropped while
 * LauncherUtils.isActivityFinishing reports the view's context as finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.widget.taskmanager.DefaultContentView;

public class DefaultContentHandler extends Handler {

    final DefaultContentView view;

    public DefaultContentHandler(DefaultContentView v) {
        view = v;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (LauncherUtils.isActivityFinishing(DefaultContentView.contextOf(view))) {
            return;
        }
        switch (msg.what) {
            case 100: {
                DefaultContentView.updateStatus(view);
                break;
            }
        }
        super.handleMessage(msg);
    }

}
