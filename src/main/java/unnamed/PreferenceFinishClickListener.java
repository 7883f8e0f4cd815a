/*
 * Click listener for an MPreferenceActivity that finishes it only when hasCustomTitle returns
 * false; with a custom title the click does nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.settings.MPreferenceActivity;

public class PreferenceFinishClickListener implements View.OnClickListener {
    final MPreferenceActivity activity;

    public PreferenceFinishClickListener(MPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.hasCustomTitle())
            activity.finish();
    }
}
