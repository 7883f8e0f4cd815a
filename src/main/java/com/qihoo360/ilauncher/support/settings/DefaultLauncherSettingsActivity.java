/*
 * Guides the user to make this launcher the system default home app. On create and on every
 * resume, it checks the resolved default home activity. If none is set, it shows set-default
 * instructions. If another app is set, it either clears that app's preference directly on old
 * platforms or shows clear-default instructions. The positive button gets a click listener that
 * matches the state shown, and a result for request code 3 checks again for a missing default.
 * Finishing plays a slide animation.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import unnamed.ClearDefaultLauncherClickListener;
import unnamed.DefaultLauncherSettingsBackListener;
import unnamed.DefaultLauncherSettingsCloseListener;
import unnamed.DeviceUtils;
import unnamed.LauncherUtils;
import unnamed.BuildInfo;
import unnamed.SetDefaultLauncherClickListener;

/**
 * 描述： 默认桌面设置
 */
public class DefaultLauncherSettingsActivity extends Activity {

    private TextView tipText;
    private ImageView tipImage;
    private Button positiveButton = null;
    private Button negativeButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.applyOrientation(this);
        setContentView(R.layout.settings_default_launcher);

        bindViews();

        refreshDefaultState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on every return, since the default can change while another screen is in
        // front.
        refreshDefaultState();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes on key-up, and every key-up, Back or not, is reported as handled by
        // returning true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // For request 3, only a default that is still missing switches the screen to
            // set-default instructions; a found default leaves the screen as it is.
            case 3:
                ResolveInfo defaultHomeActivity = LauncherUtils.getDefaultHomeActivity(getApplicationContext());

                if (defaultHomeActivity == null) {
                    showSetDefault();
                }
                break;
            default:
                break;
        }
    }

    private void bindViews() {

        TextView title = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);
        title.setText(R.string.set_default_launcher_dialog_title);

        findViewById(R.id.custom_preference_activity_title_imageView1).setOnClickListener(
                new DefaultLauncherSettingsCloseListener(this));

        positiveButton = (Button) findViewById(R.id.positive_button);
        negativeButton = (Button) findViewById(R.id.negative_button);

        tipImage = (ImageView) findViewById(R.id.tip_image);
        tipText = (TextView) findViewById(R.id.tip_text);

        negativeButton.setOnClickListener(new DefaultLauncherSettingsBackListener(this));
    }

    private void refreshDefaultState() {

        // When this launcher already is the default, nothing on screen changes.
        if (!isDefaultLauncher(getApplicationContext())) {
            ResolveInfo defaultHomeActivity = LauncherUtils.getDefaultHomeActivity(getApplicationContext());
            if (defaultHomeActivity == null) {
                showSetDefault();
            } else {
                String currentTopScreen = defaultHomeActivity.activityInfo.applicationInfo.packageName;
                // Older platforms let the preferred home app be cleared directly
                if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
                    getPackageManager().clearPackagePreferredActivities(currentTopScreen);
                    showSetDefault();
                } else {
                    showClearDefault(currentTopScreen);
                }
            }

            positiveButton.setText(R.string.ok);
            negativeButton.setText(R.string.cancel);
        }
    }

    private void showSetDefault() {
        // Jelly Bean or later gets its own tip image and text, and earlier versions use the
        // generic pair.
        if (DeviceUtils.isJellyBeanOrLater()) {
            tipImage.setImageResource(R.drawable.set_default_launcher_4_1);
            tipText.setText(R.string.settings_default_launcher_tip_4_1);
        } else {
            tipImage.setImageResource(R.drawable.set_default_launcher);
            tipText.setText(R.string.settings_default_launcher_tip);
        }
        positiveButton.setOnClickListener(new SetDefaultLauncherClickListener(this));
        positiveButton.setText(R.string.ok);
        negativeButton.setText(R.string.cancel);
    }

    /**
     * Swaps only the image and leaves the tip text unchanged. The click listener receives the
     * other app's package name.
     */
    private void showClearDefault(String currentTopScreen) {
        tipImage.setImageResource(R.drawable.clear_default_launcher);
        positiveButton.setText(R.string.ok);
        negativeButton.setText(R.string.cancel);
        positiveButton.setOnClickListener(new ClearDefaultLauncherClickListener(this, currentTopScreen));
        positiveButton.setText(R.string.ok);
        negativeButton.setText(R.string.cancel);
    }

    /**
     * Determine if current app is the default launcher
     */
    public static boolean isDefaultLauncher(Context context) {
        // A null result means no default home app resolves, which counts as false; otherwise the
        // resolved package name is compared with the launcher's own.
        ResolveInfo defaultHomeActivity = LauncherUtils.getDefaultHomeActivity(context);

        if (defaultHomeActivity == null) {
            return false;
        } else {
            return "com.qihoo360.ilauncher".equals(defaultHomeActivity.activityInfo.applicationInfo.packageName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
