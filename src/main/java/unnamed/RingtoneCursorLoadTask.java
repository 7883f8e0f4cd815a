/*
 * Background task that loads the ringtone cursor for one pager page. It posts the cursor back as
 * message 16776962 to the pager adapter's handler, with the page index as arg1. Page 0 gets the
 * internal cursor and any other page gets the external one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

class RingtoneCursorLoadTask extends AsyncTask<Integer, Void, Integer> {
    final RingtoneListHandler handler;

    final int position;

    final Context context;

    RingtoneCursorLoadTask(RingtoneListHandler handler, int position,
            Context context) {
        this.handler = handler;
        this.position = position;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return loadAndSendCursor(params);
    }

    protected Integer loadAndSendCursor(Integer... params) {
        // query cursor
        Message msg = handler.owner.handler.obtainMessage(
                16776962, position, 0);
        // The query runs on the background thread, and only the resulting cursor crosses to the
        // handler's thread, through the message.
        if (position == 0) {
            msg.obj = RingtoneListActivity.accessLoadInternalCursor(handler.owner.activity, context);
        } else {
            msg.obj = RingtoneListActivity.accessLoadExternalCursor(handler.owner.activity, context);
        }

        // send cursor
        msg.sendToTarget();
        // Returns null, since the cursor is delivered only through the message.
        return null;
    }
}
