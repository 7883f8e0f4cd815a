/*
 * Click listener that finishes the default-launcher settings activity it holds, used as that
 * screen's back action.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.DefaultLauncherSettingsActivity;

public class DefaultLauncherSettingsBackListener implements View.OnClickListener {

    final DefaultLauncherSettingsActivity activity;

    public DefaultLauncherSettingsBackListener(DefaultLauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
