/*
 * A preference screen for launcher home settings: it builds the preference tree from XML, binds
 * each preference to a listener, and refreshes summaries and checked states on each resume.
 * onCreate inflates the preferences and caches four of them in fields, then binds the behavior,
 * layout and info groups. onResume recomputes state that may have changed while the screen was
 * hidden: the default launcher, the loop flag, screen lock availability, the page effect, contacts
 * support, and the white-list and hidden-app counts. Listener classes call back into the screen
 * through the static bridge methods. finish returns a result intent telling the caller whether a
 * new-item tip is still pending.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.preference.BasePreferenceActivity;
import com.qihoo360.launcher.preference.CheckBoxPreference;
import com.qihoo360.launcher.preference.LinkActivityPreference;
import com.qihoo360.ilauncher.support.preference.ListPreference;

import unnamed.AboutPreferenceListener;
import unnamed.AppPreferenceListener;
import unnamed.AutoSwitchChangeListener;
import unnamed.ContactsDefaultHelper;
import unnamed.DefaultLauncherClickListener;
import unnamed.FeedbackClickListener;
import unnamed.FeedbackPreferenceListener;
import unnamed.HideAppsManager;
import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.LinkPreferenceListener;
import unnamed.LockHomeScreenListener;
import unnamed.NewLauncherPrefHelper;
import unnamed.OrientationChangeListener;
import unnamed.OverviewEffect;
import unnamed.PageEffectRegistry;
import unnamed.PreferenceChangeListener;
import unnamed.RateAppClickListener;
import unnamed.ReloadPreferenceListener;
import unnamed.ScreenLockPreferences;
import unnamed.ScreenLockSettingsClickListener;
import unnamed.ScreenlockChecker;
import unnamed.SettingDownloadToggleListener;
import unnamed.SettingToggleListener;
import unnamed.SettingToggleRefreshListener;
import unnamed.SettingToggleSimpleListener;
import unnamed.SettingsCloseListener;
import unnamed.TaskIdRegistry;
import unnamed.ToggleStateChangeListener;
import unnamed.VersionPreferenceClickListener;
import unnamed.VersionInfo;
import unnamed.WhiteListManager;

public class WorkspaceSettingsActivity extends BasePreferenceActivity {
    private final VersionInfo upgradeInfo = null;
    private Preference versionPreference, packagePreference, hideAppsPreference, resetLayoutPreference;
    private ProgressDialog progressDialog;
    /**
     * The same object as this; it is kept so the getActivity bridge and several Context arguments
     * can use it.
     */
    private final Activity activity = this;
    /**
     * Set in onCreate before the layout group is bound, because the white-list and hidden-app
     * summaries read its launcher model.
     */
    LauncherApplication app;

    /**
     * Static bridges that give the preference listeners access to this screen.
     */
    public static Activity getActivity(WorkspaceSettingsActivity settings) {
        return settings.activity;
    }

    public static void startIntent(WorkspaceSettingsActivity settings, Intent intent) {
        settings.startIntentActivity(intent);
    }

    public static ProgressDialog getProgressDialog(WorkspaceSettingsActivity settings) {
        return settings.progressDialog;
    }

    public static Preference getVersionPreference(WorkspaceSettingsActivity settings) {
        return settings.versionPreference;
    }

    public static void refreshDefaultLauncher(WorkspaceSettingsActivity settings) {
        settings.updateDefaultLauncherSummary();
    }

    public static void updateContactOption(WorkspaceSettingsActivity settings) {
        settings.updateContactIntegration();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML has to be inflated before findPreferences runs, because the key lookups find
        // nothing in an empty screen.
        addPreferencesFromResource(R.xml.settings_workspace);
        setContentView(R.layout.settings_main);

        app = (LauncherApplication) this.getApplication();
        // 寻找所有控件
        findPreferences();
        // 绑定界面和按钮
        bindTitleBar();
        initBehaviorPrefs();
        initLayoutPrefs();
        initInfoPrefs();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LauncherUtils.applyOrientation(this);

        if (null != versionPreference) {
            // The version entry is disabled while a download for the launcher's own package is
            // registered, so a second upgrade cannot be started from here.
            versionPreference.setEnabled(!TaskIdRegistry.isDownloading("com.qihoo360.ilauncher"));
        }

        // 更新默认桌面
        updateDefaultLauncherSummary();
        // 循环屏幕是否打钩
        refreshLoopHomeChecked();
        // 解屏锁不可用时隐藏其设置
        hideScreenlockIfUnsupported();
        updateEffectSummary();
        updateContactIntegration();

        ScreenLockPreferences.hideScreenLockPreference(this);

        updateWhiteListSummary();
        updateHideAppsSummary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        if (!hasNewTip()) {
            NewLauncherPrefHelper.markSeen(getApplicationContext());
            intent.putExtra("workspacesettings_newtip", false);
        } else {
            intent.putExtra("workspacesettings_newtip", true);
        }

        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // 初始化界面的按钮和标题
    private void bindTitleBar() {
        // 设置标题
        TextView textView = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);
        textView.setText(R.string.workspace_preferences_title);
        findViewById(R.id.custom_preference_activity_title_imageView1)
                .setOnClickListener(new SettingsCloseListener(this)); // 添加按钮点击事件
    }

    private void initBehaviorPrefs() {
        // Each bind method looks up its preference by key and casts or dereferences it directly,
        // so every key used here must exist in settings_workspace.
        bindLoopHomePref();
        bindWallpaperTypePref();
        bindDefaultLauncherPref();
        bindEffectsPref();
        bindScreenlockPref();
        bindDragIconPref();
        bindWallpaperButtonPref();
        bindHideStatusBarPref();
        bindLockHomePref();
    }

    private void initLayoutPrefs() {
        bindHomeLayoutPref();
        bindContactIntegrationPref();
        bindQuickAccessGesturePref();
        bindPackageNamePref();
        bindHideAppsPref();
        bindPreferenceDefaults();

        bindIconSizePref();
    }

    private void initInfoPrefs() {
        bindVersionPref();
        bindFeedbackPref();
        bindAppGradePref();
        bindAboutPref();
    }

    private void findPreferences() {
        versionPreference = getPreferenceScreen().findPreference("pref_key_version_name");
        resetLayoutPreference = getPreferenceScreen().findPreference(
                "pref_key_reset_workspace_layout");
        packagePreference = getPreferenceManager().findPreference("pref_key_package_name");
        hideAppsPreference = getPreferenceScreen().findPreference("pref_key_hide_apps");
    }

    /**
     * 再来绑定解屏按钮
     */
    private void bindScreenlockPref() {
        Preference screenlockPref = getPreferenceManager().findPreference("pref_key_screenlock_set");
        screenlockPref.setOnPreferenceClickListener(new ScreenLockSettingsClickListener(this));
    }

    /**
     * When no screen lock is installed, removes its entry from the ordinary category. After
     * removal, later resumes find no preference and skip, so it is never removed twice.
     */
    private void hideScreenlockIfUnsupported() {
        PreferenceCategory category = (PreferenceCategory) getPreferenceManager().findPreference(
                "pref_key_ordinary_category");
        Preference screenlockPref = getPreferenceManager().findPreference("pref_key_screenlock_set");
        if (null != screenlockPref) {
            if (!ScreenlockChecker.isScreenlockInstalled(this)) {
                category.removePreference(screenlockPref);
            }
        }
    }

    private void bindDefaultLauncherPref() {
        Preference defaultLauncherPref = getPreferenceManager().findPreference(
                "pref_key_quick_default_launcher");
        defaultLauncherPref
                .setOnPreferenceClickListener(new DefaultLauncherClickListener(this));
    }

    /**
     * Runs on each resume, so the summary reflects a default chosen in the system chooser while
     * this screen was hidden.
     */
    private void updateDefaultLauncherSummary() {
        Preference defaultLauncherPref = getPreferenceManager().findPreference(
                "pref_key_quick_default_launcher");
        if (DefaultLauncherSettingsActivity.isDefaultLauncher(activity)) {
            defaultLauncherPref.setSummary(getString(R.string.set_default_launcher_setted_summary));
        } else {
            defaultLauncherPref
                    .setSummary(getString(R.string.set_default_launcher_notsetted_summary));
        }
    }

    private void bindLoopHomePref() {
        CheckBoxPreference loop = (CheckBoxPreference) getPreferenceManager().findPreference(
                "pref_key_loop_home_screen");
        // Applies only when no value has been stored yet; the checked state is re-read from
        // storage on each resume in refreshLoopHomeChecked.
        loop.setDefaultValue(LauncherPreferences.defaultLoopHomeScreen(this));
        loop.setOnPreferenceChangeListener(new SettingToggleListener(this));
    }

    private void bindDragIconPref() {
        CheckBoxPreference dragIcon = (CheckBoxPreference) getPreferenceManager().findPreference(
                "pref_drag_icon_free_title_type");
        dragIcon.setOnPreferenceChangeListener(new SettingToggleRefreshListener(this));
    }

    private void bindWallpaperButtonPref() {
        CheckBoxPreference dragIcon = (CheckBoxPreference) getPreferenceManager().findPreference(
                "pref_changewallpaper_btn");
        dragIcon.setOnPreferenceChangeListener(new SettingToggleSimpleListener(this));
    }

    private void bindHideStatusBarPref() {
        CheckBoxPreference hideStatusBar = (CheckBoxPreference) getPreferenceManager()
                .findPreference("pref_hide_status_bar");
        hideStatusBar.setOnPreferenceChangeListener(new SettingDownloadToggleListener(this));
    }

    // 循环打钩
    private void refreshLoopHomeChecked() {
        CheckBoxPreference loop = (CheckBoxPreference) getPreferenceManager().findPreference(
                "pref_key_loop_home_screen");
        loop.setChecked(LauncherPreferences.isLoopHomeScreen(this));
    }

    private void bindLockHomePref() {
        CheckBoxPreference lockHome = (CheckBoxPreference) getPreferenceManager().findPreference(
                "pref_lock_home_screen");
        lockHome.setOnPreferenceChangeListener(new LockHomeScreenListener(this));
    }

    private void bindVersionPref() {
        versionPreference.setSummary(getResources().getString(R.string.settings_version_name)
                + getVersionName());
        versionPreference.setOnPreferenceClickListener(new VersionPreferenceClickListener(this));
    }

    /**
     * Prefers versionName and falls back to versionCode as text when the name is null and the code
     * is non-zero; otherwise it keeps the initial string. Example: name null and code 42 gives
     * "42"; name null and code 0 keeps the initial value.
     */
    private String getVersionName() {
        String result = "1.0.0";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            int code = info.versionCode;
            if (null == version) {
                if (0 != code) {
                    result = String.valueOf(code);
                }
            } else {
                result = version;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        return result;
    }

    private void bindAboutPref() {
        Preference aboutPreference = getPreferenceManager().findPreference("pref_key_about_info");
        aboutPreference.setOnPreferenceClickListener(new AboutPreferenceListener(this));
    }

    private void bindEffectsPref() {
        LinkActivityPreference effectsPref = (LinkActivityPreference) getPreferenceManager()
                .findPreference("pref_home_screen_key_effects");
        // Sets the summary at bind time, so it is filled before the first onResume refresh.
        updateEffectSummary();
        effectsPref.setOnPreferenceClickListener(new LinkPreferenceListener(this, effectsPref));
    }

    private void updateEffectSummary() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The effect's title holds a string resource name; getIdentifier turns it into an id in
        // this package, and getString turns that into text.
        OverviewEffect ep = findCurrentEffect(sp, "pref_home_screen_transformation_type");
        getPreferenceManager()
                .findPreference("pref_home_screen_key_effects")
                .setSummary(
                        getResources().getString(R.string.settings_now_effect)
                                + getString(getResources().getIdentifier(ep.title, "string",
                                        getPackageName())));
    }

    /**
     * Scans the registry in order. An effect whose columns equals the stored type wins and ends
     * the loop. Otherwise the last effect that matches the default type is kept as a fallback.
     * Example: stored type 3 is not registered and the default is 0, so the effect with columns 0
     * is returned. It returns null when neither matches.
     */
    private OverviewEffect findCurrentEffect(SharedPreferences prefs, String key) {
        int type = LauncherPreferences.getTransformationType(this);
        OverviewEffect result = null;
        for (OverviewEffect ep : PageEffectRegistry.getEffects()) {
            if (ep.columns == type) {
                result = ep;
                break;
            }
            if (ep.columns == LauncherPreferences.getDefaultTransformationType()) {
                result = ep;
            }
        }
        return result;
    }

    private final void bindPackageNamePref() {
        packagePreference.setOnPreferenceClickListener(new ReloadPreferenceListener(this));
    }

    private void bindIconSizePref() {
        com.qihoo360.launcher.preference.Preference set = (com.qihoo360.launcher.preference.Preference) getPreferenceManager()
                .findPreference("pref_icon_size_type");
        set.setOnPreferenceClickListener(new AppPreferenceListener(this, set));
    }

    private final void updateWhiteListSummary() {
        // Filters the white list against the current launcher model before counting, so the count
        // shown covers only entries that survive the filter.
        WhiteListManager.filterWhiteList(this, app.getLauncherModel());
        int size = WhiteListManager.getWhiteListSize(this);
        // A count of zero clears the summary; a positive count is formatted into the string
        // resource.
        if (size > 0) {
            String summary = getResources().getString(
                    R.string.settings_current_cleaner_white_list_apps_info, size);
            packagePreference.setSummary(summary);
        } else {
            packagePreference.setSummary("");
        }
    }

    private void bindFeedbackPref() {
        getPreferenceManager().findPreference("pref_key_feedback").setOnPreferenceClickListener(
                new FeedbackPreferenceListener(this));
    }

    private void bindWallpaperTypePref() {
        CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().findPreference(
                "pref_wallpaper_type");
        pref.setChecked(!LauncherPreferences.isLiveWallpaper(this));
        pref.setOnPreferenceChangeListener(new PreferenceChangeListener(this));
    }

    private void bindPreferenceDefaults() {
        ScreenLockPreferences.bindScreenLockPreference(this);
    }

    private void bindHomeLayoutPref() {
        PreferenceCategory category = (PreferenceCategory) getPreferenceManager().findPreference(
                "pref_advanced_settings_category");
        // The preference is removed only when it exists and the resource marks the home layout as
        // not editable.
        ListPreference pref = (ListPreference) findPreference("pref_home_layout_type");
        // 不可编辑时隐藏这个设置
        if (null != pref
                && !getResources().getBoolean(R.bool.default_home_layout_editable)) {
            category.removePreference(pref);
        } else {
            // Entries are the resource labels and values are their indexes as strings. Example:
            // three labels give values "0", "1" and "2"; a stored layout type of 1 selects the
            // second label, and the summary shows that label.
            String[] labels = getResources().getStringArray(R.array.home_layout_values);
            String[] values = new String[labels.length];
            String[] entries = new String[values.length];
            for (int i = 0; i < labels.length; i++) {
                entries[i] = labels[i];
                values[i] = i + "";
            }
            int curValue = LauncherPreferences.getHomeLayoutType(this);
            pref.setEntries(entries);
            pref.setEntryValues(values);
            pref.setValue(String.valueOf(curValue));
            pref.setSummary(pref.getEntry());
            pref.setOnPreferenceChangeListener(new OrientationChangeListener(this, pref));
        }
    }

    private void bindContactIntegrationPref() {
        CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().findPreference(
                "pref_contact_integrated");
        // Checked state comes from storage, then updateContactIntegration may remove the entry and
        // clear the flag if no contacts app is present.
        pref.setChecked(LauncherPreferences.isContactIntegrated(activity));
        pref.setOnPreferenceChangeListener(new AutoSwitchChangeListener(this));
        updateContactIntegration();
    }

    private void bindQuickAccessGesturePref() {
        CheckBoxPreference quickAccessPref = (CheckBoxPreference) getPreferenceScreen()
                .findPreference("pref_quick_access_gesture_enabled");
        quickAccessPref.setChecked(LauncherPreferences.isQuickAccessGestureEnabled(activity));
        quickAccessPref.setOnPreferenceChangeListener(new ToggleStateChangeListener(this));
    }

    /**
     * When no contacts app is installed, it removes the preference, unchecks it and clears the
     * stored flag so the feature stays off. Otherwise it syncs the check with storage. It runs at
     * bind, on each resume and through the updateContactOption bridge. Once the entry is removed,
     * later calls find it null and do nothing.
     */
    private void updateContactIntegration() {
        PreferenceCategory category = (PreferenceCategory) getPreferenceManager().findPreference(
                "pref_advanced_settings_category");
        CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().findPreference(
                "pref_contact_integrated");

        if (null != category && null != pref) {
            if (!ContactsDefaultHelper.isContactsInstalled(activity)) {
                category.removePreference(pref);
                pref.setChecked(false);
                LauncherPreferences.clearContactIntegrated(activity);
            } else {
                pref.setChecked(LauncherPreferences.isContactIntegrated(activity));
            }
        }
    }

    private void bindHideAppsPref() {
        updateHideAppsSummary();
        hideAppsPreference.setOnPreferenceClickListener(new FeedbackClickListener(this));
    }

    private void bindAppGradePref() {
        getPreferenceManager().findPreference("pref_key_app_grade").setOnPreferenceClickListener(
                new RateAppClickListener(this));
    }

    private void updateHideAppsSummary() {
        // Filters against the launcher model before counting, as the white-list summary does; zero
        // clears the summary.
        HideAppsManager.filterHideApps(this, app.getLauncherModel());
        int size = HideAppsManager.getHideAppsCount(this);
        if (size > 0) {
            String summary = getResources().getString(R.string.settings_current_hide_apps_info,
                    size);
            hideAppsPreference.setSummary(summary);
        } else {
            hideAppsPreference.setSummary("");
        }
    }

    /** 开始新activity的过渡动画 **/
    private void startIntentActivity(Intent it) {
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
