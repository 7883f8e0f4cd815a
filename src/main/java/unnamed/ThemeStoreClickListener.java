/*
 * Click listener that opens the theme store screen from the ringtone list by launching it through
 * an explicit MAIN intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

public class ThemeStoreClickListener implements View.OnClickListener {
    final RingtoneListActivity activity;

    public ThemeStoreClickListener(RingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The target class is named by string and resolved in the activity's own package; ROUTE
        // and goOnline travel as intent extras.
        intent.setClassName(activity, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("ROUTE", 3);
        intent.putExtra("goOnline", true);
        activity.startActivity(intent);
    }
}
