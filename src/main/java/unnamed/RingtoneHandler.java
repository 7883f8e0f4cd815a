package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.ringtone.view.RingtoneListItemView;

public class RingtoneHandler extends Handler {

    final RingtoneListItemView itemView;

    public RingtoneHandler(RingtoneListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void handleMessage(Message msg) {
        // 16715521 sets the progress bar from arg1. 16776962 is applied only while the item is in
        // state 16776965. Anything else gets default handling.
        if (msg.what == 16715521) {
            // Update the progress
            RingtoneListItemView.getDownloadProgressBar(itemView).setProgress(msg.arg1);
        } else if (RingtoneListItemView.getState(itemView) == 16776965
                && msg.what == 16776962) {
            // Take over the new state and refresh the item
            RingtoneListItemView.setState(itemView, msg.what);
            RingtoneListItemView.refreshItem(itemView);
        } else {
            super.handleMessage(msg);
        }
    }
}
