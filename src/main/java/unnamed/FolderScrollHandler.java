/*
 * Throttles the scrolling: after one handled request, canScroll stays false until message 2
 * arrives 1200 ms later. Scroll requests arriving in that window are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.screens.folder.UserFolder;

/**
 * Auto-scrolls the folder grid during a drag. MSG_FOLDER_SCROLL_UP moves up one row,
 * MSG_FOLDER_SCROLL_DOWN scrolls toward the end, and message 2 re-enables scrolling.
 */
public class FolderScrollHandler extends Handler {

    final UserFolder folder;
    
    boolean canScroll = true;

    public FolderScrollHandler(UserFolder folder) {
        this.folder = folder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (canScroll) {
            canScroll = false;
            // Discards queued copies of the same request, so one scroll is done per window.
            removeMessages(msg.what);
            if (msg.what == UserFolder.MSG_FOLDER_SCROLL_UP) {
                int position = UserFolder.getContentGrid(folder).getFirstVisiblePosition() -
                        UserFolder.getColumns(folder) * 1;
                UserFolder.getContentGrid(folder).setSelection(position);
                // Drops are refused right after each scroll.
                UserFolder.setAcceptingDrops(folder, false);
            } else if (msg.what == UserFolder.MSG_FOLDER_SCROLL_DOWN) {
                // Example: last visible 23, 4 columns and 5 lines give 23 - 4 * 3 = 11 as the
                // selected position.
                int position = UserFolder.getContentGrid(folder).getLastVisiblePosition() -
                        UserFolder.getColumns(folder) * (UserFolder.getLineCount(folder) - 2);
                UserFolder.getContentGrid(folder).setSelection(position);
                UserFolder.setAcceptingDrops(folder, false);
            }
            // Message 2 reopens the window after 1200 ms. It also runs this block when it arrives
            // while scrolling is allowed, which only restarts the timer.
            sendEmptyMessageDelayed(2, 1200);
        }
        if (msg.what == 2) {
            canScroll = true;
        }
    }

}
