package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import android.app.Activity;

/**
 * Opens the system details screen of the current default home app, where the user clears its
 * defaults; the settings screen checks the result (request 3).
 */
public class ClearDefaultLauncherClickListener implements View.OnClickListener {
    final Activity activity;
    final String packageName;

    public ClearDefaultLauncherClickListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        activity.startActivityForResult(intent, 3);
    }
}
