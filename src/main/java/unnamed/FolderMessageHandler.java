/*
 * For message 0 whose obj is a Shortcut, sets that shortcut's notification count from arg1. Every
 * other message or payload is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderMessageHandler extends Handler {

    final UserFolder folder;
    
    public FolderMessageHandler(UserFolder folder) {
        this.folder = folder;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Object payload = msg.obj;
            if (payload instanceof Shortcut) {
                ((Shortcut) payload).setNotificationCount(msg.arg1);
            }
            break;
        default:
            break;
        }
    }
    
}
