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
        // MSG_DOWNLOAD_PROGRESS sets the progress bar from arg1. RESOURCE_STATE_PREPARED is applied
        // only while the item is in RESOURCE_STATE_DOWNLOADING. Anything else gets default handling.
        if (msg.what == RingtoneListItemView.MSG_DOWNLOAD_PROGRESS) {
            // Update the progress
            RingtoneListItemView.getDownloadProgressBar(itemView).setProgress(msg.arg1);
        } else if (RingtoneListItemView.getState(itemView) == RingtoneListItemView.RESOURCE_STATE_DOWNLOADING
                && msg.what == RingtoneListItemView.RESOURCE_STATE_PREPARED) {
            // Take over the new state and refresh the item
            RingtoneListItemView.setState(itemView, msg.what);
            RingtoneListItemView.refreshItem(itemView);
        } else {
            super.handleMessage(msg);
        }
    }
}
