/*
 * Decides when to ask the user to make this launcher the default home app and drives the dialogs
 * that follow. Callers raise launchCount, homeCount and listCount and then call checkAndPrompt.
 * Once a threshold is met, promptSetDefault shows a yes/no confirm dialog. Its listener is
 * ClearDefaultClickListener when another home activity is the default, or SetDefaultClickListener2
 * when none is. Those listeners call back into showClearDefaultDialog or showSetDefaultDialog, and
 * OpenAppSettingsListener leads on to openAppSettings.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import java.util.List;

public class DefaultLauncherHelper {

    /**
     * This class never changes these counters; they are public so callers can update them before
     * calling checkAndPrompt.
     */
    public int launchCount;
    public int homeCount;
    public int listCount;
    /**
     * In-memory guard that limits the prompt to one attempt per helper instance; promptSetDefault
     * also writes a preference flag.
     */
    private boolean promptShown;
    final Launcher launcher;

    public DefaultLauncherHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    public void checkAndPrompt() {
        // already prompted
        if (promptShown) {
            return;
        }
        // Prompts when any one counter reaches 3, or when all three are at least 1. For example,
        // home=1, list=1, launch=1 prompts, while home=2, list=2, launch=0 does not.
        if (homeCount >= 3 || listCount >= 3 || launchCount >= 3
                || (homeCount >= 1 && listCount >= 1 && launchCount >= 1)) {
            promptSetDefault();
        }
    }

    /**
     * Treats either of the two listed package names as this app. This lets promptSetDefault skip
     * the dialog when one of them is the default or the only home app.
     */
    private boolean isSelfLauncher(ResolveInfo ri) {
        String pkg = ri.activityInfo.applicationInfo.packageName;
        return "com.qihoo360.ilauncher".equals(pkg)
                || "com.qihoo360.launcher.screenlock".equals(pkg);
    }

    // only do this once
    private void promptSetDefault() {
        // The guard and the preference are set before any early return below. So even when no
        // dialog ends up shown, the prompt is not attempted again.
        promptShown = true;
        PrefsUtils.putBoolean(launcher, "NEED_TO_PROMT_SET_AS_DEFAULT_DIALOG_FLAG", false);

        ResolveInfo defaultLauncherActivity = LauncherUtils.getDefaultHomeActivity(launcher);

        // A null result is treated as no default home app chosen; the home activities are then
        // listed to see whether there is anything to choose between.
        if (defaultLauncherActivity == null) {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_HOME);

            List<ResolveInfo> homes = LauncherUtils.queryActivitiesUniquePackage(launcher,
                    launcherIntent);
            // if only myself, do nothing
            if (homes != null && homes.size() == 1 && isSelfLauncher(homes.get(0))) {
                return;
            }
            OnClickListener clickListener = new SetDefaultClickListener2(this);
            DialogUtils.showConfirmDialog(
                    launcher,
                    launcher.getString(R.string.dialog_promanage_title),
                    launcher.getString(R.string.set_default_launcher_dialog_confirm_message),
                    launcher.getString(android.R.string.yes), clickListener,
                    launcher.getString(android.R.string.no), clickListener);
        } else {
            // if myself as default, do nothing
            if (isSelfLauncher(defaultLauncherActivity)) {
                return;
            }
            OnClickListener clickListener = new ClearDefaultClickListener(this,
                    defaultLauncherActivity);
            DialogUtils.showConfirmDialog(
                    launcher,
                    launcher.getString(R.string.dialog_promanage_title),
                    launcher.getString(R.string.set_default_launcher_dialog_confirm_message),
                    launcher.getString(android.R.string.yes), clickListener,
                    launcher.getString(android.R.string.no), clickListener);

        }

    }

    /**
     * Opens the system app-details screen for pkg. SDK level 9 and above use the public settings
     * action with a package URI. Level 8 launches the settings app's details activity by class
     * name, with a "pkg" extra. Lower levels do nothing. Both launches use request code 30.
     */
    final void openAppSettings(String pkg) {
        Intent intent = new Intent();
        if (BuildInfo.sdkVersion >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", pkg, null));
            launcher.startActivityForResult(intent, 30);
        } else if (BuildInfo.sdkVersion == 8) {
            final String appPkgName = "com.android.settings";
            final String appDetailActivityName = "com.android.settings.InstalledAppDetails";
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(appPkgName, appDetailActivityName);
            intent.putExtra("pkg", pkg);
            launcher.startActivityForResult(intent, 30);
        }
    }

    public void showClearDefaultDialog(String pkg) {
        String body = launcher.getString(R.string.set_default_launcher_dialog_clear_default_body);
        OnClickListener onClick = new OpenAppSettingsListener(this, pkg);
        showDialog(body, R.drawable.clear_default_launcher, onClick);
    }

    public void showSetDefaultDialog() {
        String body;
        // Android 4.1 gets its own instruction text and image.
        if (DeviceUtils.isAndroid41()) {
            body = launcher
                    .getString(R.string.set_default_launcher_dialog_setting_default_body_4_1);
            showDialog(body, R.drawable.set_default_launcher_4_1, new SetDefaultListener(this));
        } else {
            body = launcher.getString(R.string.set_default_launcher_dialog_setting_default_body);
            showDialog(body, R.drawable.set_default_launcher, new SetDefaultListener(this));

        }
    }

    /**
     * Inflates dialog_content_view, which must have a ScrollView root containing dialog_title and
     * dialog_img. body goes into the text view and imgId into the image. Only a positive button is
     * added, and it is wired to onClick.
     */
    private void showDialog(String body, int imgId, OnClickListener onClick) {
        AlertBuilder builder = new AlertBuilder(launcher);

        LayoutInflater mInflater = (LayoutInflater) launcher
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ScrollView scrollViewLayout = (ScrollView) mInflater.inflate(
                R.layout.dialog_content_view, null);
        TextView dialogTitle = (TextView) scrollViewLayout
                .findViewById(R.id.dialog_title);
        ImageView dialogImg = (ImageView) scrollViewLayout
                .findViewById(R.id.dialog_img);
        dialogTitle.setText(body);
        dialogImg.setImageResource(imgId);

        builder.setTitle(R.string.set_default_launcher_dialog_title).setView(
                scrollViewLayout).setPositiveButton(launcher.getString(R.string.ok),
                onClick).show();
    }

}
