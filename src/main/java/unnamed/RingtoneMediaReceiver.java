package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

/**
 * Storage mounted, removed or rescanned: records whether the card is there and reloads the
 * external page of the ringtone list.
 */
public class RingtoneMediaReceiver extends BroadcastReceiver {

    final RingtoneListActivity activity;

    public RingtoneMediaReceiver(RingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = Environment.getExternalStorageState();
        RingtoneListActivity.setSdCardMounted(activity, Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
        View page = RingtoneListActivity.getPageViews(activity)[1];
        if (page == null) {
            return;
        }
        ListView listView = (ListView) page.findViewById(ResourceIds.settings_ringtone_list_listView1);
        TextView textView = (TextView) page.findViewById(ResourceIds.settings_ringtone_list_textView1);
        Cursor cursor = RingtoneListActivity.accessLoadExternalCursor(activity, context);
        if (cursor == null || cursor.getCount() == 0) {
            textView.setText(StringResourceIds.settings_ringtone_list_is_null);
            textView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            RingtoneListActivity.accessPopulateList(activity, listView,
                    RingtoneListActivity.getRingtoneType(activity), cursor, "title", true);
        }
    }
}
