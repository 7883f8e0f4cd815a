/*
 * Handles the result of loading theme data for an install task. On success it announces the
 * applied theme, notifies the handler, optionally opens the launcher and cleans the theme files;
 * on failure it notifies the handler and cleans with the failure flag.
 */
package unnamed;

import android.content.Intent;

/**
 * Theme install callback.
 *
 */
class ThemeInstallCallback implements StringResultListener {
    /**
     * Parent object.
     */
    final ThemeInstallTask parent;

    /**
     * Construct.
     *
     * @param t Parent object
     */
    ThemeInstallCallback(ThemeInstallTask t) {
        this.parent = t;
    }

    @Override
    public void onStringResult(int status, String pkg) {
        // Only status 1 counts as success, and any other value takes the failure path.
        if (status == 1) {
            LauncherIntents.sendWallpaperApplied(parent.context, this.parent.themeId, false);
            Intent intent = new Intent("ilauncher_action_theme_apply");
            intent.putExtra("current_theme_in_using_id", this.parent.themeId);
            this.parent.context.sendBroadcast(intent);

            // The handler is optional; message 100 reports success and 101 reports failure.
            if (this.parent.callback != null) {
                this.parent.callback.sendEmptyMessage(100);
            }
            if (this.parent.applyAfter) {
                LauncherIntents.openLauncher(this.parent.context, null);
            }
            // The cleanup runs last, after the broadcasts and messages have been sent.
            ThemeUtils2.cleanThemeFiles(this.parent.themeId, true);
        } else {
            if (this.parent.callback != null) {
                this.parent.callback.sendEmptyMessage(101);
            }
            ThemeUtils2.cleanThemeFiles(this.parent.themeId, false);

        }
    }
}
