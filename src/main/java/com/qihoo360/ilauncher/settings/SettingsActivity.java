/*
 * Shows a settings menu whose buttons each open another screen, either an activity of this package
 * by class or name, or a system settings action, and then pass a fixed index to
 * StatsReporter.isFeatureEnabled. onCreate builds the layout, disables buttons for radios the
 * device lacks, posts a delayed message to SettingsActivityHandler and sets the launcher-settings
 * badge from a launch extra. The workspace settings screen is the only one started for a result,
 * and its result resets that same badge. Every launch helper catches any failure and shows an
 * activity-not-found toast instead.
 */
package com.qihoo360.ilauncher.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.qihoo360.ilauncher.settings.widget.MButton;

import unnamed.DrawableIds2;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.ResourceIds2;
import unnamed.AnimationIds;
import unnamed.SettingsActivityHandler;
import unnamed.ThemeStoreLauncher;
import unnamed.BuildInfo;
import unnamed.DialogUtils;
import unnamed.StatsReporter;

public class SettingsActivity extends MActivity implements View.OnClickListener {

	private Handler handler = new SettingsActivityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds2.settings);
		initViews();

		disableUnavailableButtons();

		handler.sendEmptyMessageDelayed(0, 100);

		// Show "Updated Tip" if new features are appeared.
		final Intent intent = getIntent();
		// The extra is false when absent, so a plain launch takes the else branch and passes -1
		// with a null drawable.
		final boolean isNeedTip = intent.getBooleanExtra("workspacesettings_newtip", false);
		if(isNeedTip) {
			final Resources resources = getResources();
			final MButton button = (MButton) findViewById(ResourceIds.settings_launcher_settings);
			button.setIcon(2, resources.getDrawable(DrawableIds2.updated_tip));
		} else {
			final MButton button = (MButton) findViewById(ResourceIds.settings_launcher_settings);
			button.setIcon(-1, null);
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by the clicked view's id, and ids with no branch are ignored. Each branch
		// launches first, then reports a distinct index, from 0 for launcher settings to 9 for the
		// full system settings.
		final int id = view.getId();
		if (id == ResourceIds.settings_sound) {
			startSettingsActivity("com.qihoo360.ilauncher.settings.SoundPreferenceActivity");
			StatsReporter.isFeatureEnabled(1);
		} else if (id == ResourceIds.settings_launcher_settings) {
			// This is the only launch that asks for a result, so onActivityResult can refresh the
			// badge on this button when that screen returns.
			startSettingsActivityForResult("com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity");
			StatsReporter.isFeatureEnabled(0);
		} else if (id == ResourceIds.settings_battery) {
			startActivityByClass(BatteryStateSettings.class);
			StatsReporter.isFeatureEnabled(2);
		} else if (id == ResourceIds.settings_brightness) {
			// These devices open the system display settings instead
			if ("mione_plus".equals(android.os.Build.DEVICE) ||
					"GT-S5830".equals(android.os.Build.DEVICE) || "amoi77_cu_ics2".equals(Build.DEVICE)) {
				startSettingsAction(Settings.ACTION_DISPLAY_SETTINGS);
			} else {
				startActivityByClass(DisplaySettings.class);
			}
			StatsReporter.isFeatureEnabled(3);
		} else if (id == ResourceIds.settings_wallpaper) {
			startSettingsActivity("com.qihoo360.ilauncher.theme.activity.ThemeStore");
			StatsReporter.isFeatureEnabled(4);
		} else if (id == ResourceIds.settings_bluetooth) {
			// Below API 14 the package's own bluetooth screen opens, and from 14 on a different
			// activity class opens.
			if (BuildInfo.sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				startSettingsActivity("com.qihoo360.ilauncher.settings.bluetooth.BluetoothSettings");
			} else {
				startSettingsActivity("com.qihoo360.ilauncher.settingsv15.MainActivity");
			}
			StatsReporter.isFeatureEnabled(5);
		} else if (id == ResourceIds.settings_mobile_network) {
			startActivityByClass(DataUsageSettings.class);
			StatsReporter.isFeatureEnabled(6);
		} else if (id == ResourceIds.settings_wifi) {
			startSettingsActivity("com.qihoo360.ilauncher.settings.wifi.WifiSettings");
			StatsReporter.isFeatureEnabled(7);
		} else if (id == ResourceIds.settings_app) {
			startSettingsAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			StatsReporter.isFeatureEnabled(8);
		} else if (id == ResourceIds.settings_more) {
			startSettingsAction(Settings.ACTION_SETTINGS);
			StatsReporter.isFeatureEnabled(9);
		}
	}

	/**
	 * Disables the bluetooth and wifi buttons when PackageManager reports the feature missing. It
	 * also disables them when Build.DISPLAY contains the given string, even if the feature exists.
	 * Otherwise a button keeps its layout state.
	 */
	private void disableUnavailableButtons() {
		PackageManager packerManager = getPackageManager();

		Button button = (Button) findViewById(ResourceIds.settings_bluetooth);
		if (!packerManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
			button.setEnabled(false);
		} else {
			// Also disabled on ZTE C-N600 builds.
			if (Build.DISPLAY.contains("ZTE-C_N600")) {
				button.setEnabled(false);
			}
		}

		button = (Button) findViewById(ResourceIds.settings_wifi);
		if (!packerManager.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
			button.setEnabled(false);
		} else {
			if (Build.DISPLAY.contains("ZTE-C_N600")) {
				button.setEnabled(false);
			}
		}
	}
	/**
	 * Starts a component of this package by class-name string with the MAIN action and a
	 * startfromsetting=true extra, then slides it in from the right. An exception, such as a name
	 * with no matching activity, jumps to the toast and skips the animation.
	 */
	private void startSettingsActivity(String componentName) {
		try {
			Intent intent = new Intent();
			intent.setClassName(this, componentName);
			intent.setAction("android.intent.action.MAIN");
			intent.putExtra("startfromsetting", true);
			startActivity(intent);
			overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
		} catch (Exception e) {
			DialogUtils.showToast(getBaseContext(), getString(ResourceIds2.activity_not_found));
		}
	}

	/**
	 * Same as startSettingsActivity, but it uses request code 1 so that onActivityResult receives
	 * the result.
	 */
	private void startSettingsActivityForResult(String componentName) {
		try {
			Intent intent = new Intent();
			intent.setClassName(this, componentName);
			intent.setAction("android.intent.action.MAIN");
			intent.putExtra("startfromsetting", true);
			startActivityForResult(intent, 1);
			overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
		} catch (Exception e) {
			DialogUtils.showToast(getBaseContext(), getString(ResourceIds2.activity_not_found));
		}
	}

	/**
	 * Starts by Class object, without the startfromsetting extra that the name-based helpers add.
	 */
	private void startActivityByClass(Class<?> cls) {
		try {
			Intent intent = new Intent();
			intent.setClass(this, cls);
			intent.setAction("android.intent.action.MAIN");
			startActivity(intent);
			overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
		} catch (Exception e) {
			DialogUtils.showToast(getBaseContext(), getString(ResourceIds2.activity_not_found));
		}
	}

	@Override
	public void onBackPressed() {
		// super runs first and finishes this screen. The theme store then starts from the
		// application context, but only when the launch intent carried
		// route_themestore_setting=true.
		super.onBackPressed();
		if(this.getIntent().getBooleanExtra("route_themestore_setting", false)) {
			ThemeStoreLauncher.startThemeStore(getApplicationContext());
		}
	}

	/**
	 * Opens a system screen by action string in its own task because of the new-task flag. A
	 * device with no handler for the action ends in the toast.
	 */
	private void startSettingsAction(String action) {
		try {
			Intent intent = new Intent(action);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
			overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
		} catch (Exception e) {
			DialogUtils.showToast(getBaseContext(), getString(ResourceIds2.activity_not_found));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked. A null data intent clears the badge just as a false extra
		// does.
		if(data != null && data.getBooleanExtra("workspacesettings_newtip", false)) {
			final Resources resources = getResources();
			final MButton button = (MButton) findViewById(ResourceIds.settings_launcher_settings);
			button.setIcon(2, resources.getDrawable(DrawableIds2.updated_tip));
		} else {
			final MButton button = (MButton) findViewById(ResourceIds.settings_launcher_settings);
			button.setIcon(-1, null);
		}
	}
}
