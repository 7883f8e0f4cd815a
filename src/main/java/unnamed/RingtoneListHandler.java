/*
 * Drives the two-step loading of each ringtone page on the pager adapter's handler thread. Code
 * 16776961, posted by instantiateItem, starts a RingtoneCursorLoadTask for the page in arg1. That
 * task later posts 16776962 with the cursor, which this handler shows in the page's list, or
 * replaces with an empty-list message if the cursor is null or empty. Page 0 is the internal list
 * and other pages the external one. They differ only in the populate flag and a device-specific
 * empty text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

class RingtoneListHandler extends Handler {

    final RingtoneListPagerAdapter owner;

    RingtoneListHandler(RingtoneListPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 is the page index and picks the page view used for both the context and the child
        // views, so that view must already be inflated.
        int realPosition = msg.arg1;
        Context context = RingtoneListActivity.getPageViews(owner.activity)[realPosition].getContext();
        Cursor cursor = null;

        switch (msg.what) {
            case 16776961:
                new RingtoneCursorLoadTask(this, realPosition, context).execute();
                break;
            case 16776962:
                ListView listView = (ListView) RingtoneListActivity.getPageViews(owner.activity)[realPosition]
                        .findViewById(ResourceIds.settings_ringtone_list_listView1);
                TextView textView = (TextView) RingtoneListActivity.getPageViews(owner.activity)[realPosition]
                        .findViewById(ResourceIds.settings_ringtone_list_textView1);

                // Both branches treat a missing or non-Cursor obj as no cursor, so the empty text
                // is shown.
                if (realPosition == 0) {
                    if (msg.obj != null && msg.obj instanceof Cursor) {
                        cursor = (Cursor) msg.obj;
                    }

                    if (cursor == null || cursor.getCount() == 0) {
                        ((TextView) RingtoneListActivity.getPageViews(owner.activity)[realPosition]
                                .findViewById(ResourceIds.settings_ringtone_list_textView1))
                                .setText(StringResourceIds.settings_ringtone_list_is_null);
                        // Visibility is set on both paths so a reused page does not show a stale
                        // list or message.
                        textView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        RingtoneListActivity.accessPopulateList(owner.activity, listView,
                                RingtoneListActivity.getRingtoneType(owner.activity), cursor, "title", false);
                    }
                } else {
                    if (msg.obj != null && msg.obj instanceof Cursor) {
                        cursor = (Cursor) msg.obj;
                    }

                    if (cursor == null || cursor.getCount() == 0) {
                        textView.setVisibility(View.VISIBLE);
                        ((TextView) RingtoneListActivity.getPageViews(owner.activity)[realPosition]
                                .findViewById(ResourceIds.settings_ringtone_list_textView1))
                                .setText(StringResourceIds.settings_ringtone_list_is_null);
                        listView.setVisibility(View.GONE);
                        // On the device whose Build.DEVICE equals this name, the external page's
                        // empty text is replaced with the not-supported message.
                        if ("bproj_OPEN-CN".equals(Build.DEVICE)) {
                            textView.setText(StringResourceIds.action_not_support);
                        }
                    } else {
                        textView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The last argument is true only for the external page, which is the only
                        // difference from the internal page's call.
                        RingtoneListActivity.accessPopulateList(owner.activity, listView,
                                RingtoneListActivity.getRingtoneType(owner.activity), cursor, "title", true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
