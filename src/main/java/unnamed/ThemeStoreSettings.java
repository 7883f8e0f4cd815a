/*
 * Opens the settings activity by explicit class name inside this app, with a boolean extra asking
 * it to route to the theme store settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ThemeStoreSettings {

    public static void openThemeStoreSettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.qihoo360.ilauncher.settings.SettingsActivity");
        intent.putExtra("route_themestore_setting", true);
        context.startActivity(intent);
    }
}
