/*
 * Click listener that closes the default-launcher settings screen by calling finish on the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.DefaultLauncherSettingsActivity;

public class DefaultLauncherSettingsCloseListener implements View.OnClickListener {

    final DefaultLauncherSettingsActivity activity;

    public DefaultLauncherSettingsCloseListener(DefaultLauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
