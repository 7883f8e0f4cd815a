package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens settings screens that live in other parts of the launcher.
 */
public class SettingsNavigator {

    /** The task manager's white list of apps that cleaning leaves alone. */
    public static void openWhiteListActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.qihoo360.ilauncher.features.taskmanager.WhiteListExcludeAppsActivity");
        activity.startActivity(intent);
    }
}
