/*
 * Shows an upgrade prompt when the launching intent describes a newer package; otherwise it starts
 * a background upgrade check behind a spinning progress view. onCreate and onNewIntent both call
 * checkUpgrade first and call startDownload only when it returns false, so an open dialog or an
 * intent carrying a newer version suppresses the network check. The check thread and
 * UpgradeHandler reach back into the activity through the public static accessors to stop the
 * spinner, store the fetched VersionInfo and replace the dialog. hideProgress is shared by the
 * back key, dialog closing and those callbacks, and it also interrupts the check thread.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import unnamed.ActivityCloseListener;
import unnamed.DialogCloseListener;
import unnamed.DialogFinishListener;
import unnamed.DialogUtils;
import unnamed.LauncherUtils;
import unnamed.NetworkUtils;
import unnamed.LauncherUpgradeCheckThread;
import unnamed.UpgradeHandler;
import unnamed.UpgradeChecker;
import unnamed.VersionInfo;
import unnamed.PackageUpgradeChecker;

public class UpgradeActivity extends Activity {
    /**
     * Written only through setUpgradeInfo; checkUpgrade declares a local variable of the same
     * name, so that path leaves this field unchanged.
     */
    private VersionInfo upgradeInfo = null;
    private Context mContext;

    /**
     * Public and bound to this activity so the check thread can post its results back onto the UI
     * thread.
     */
    public final Handler handler = new UpgradeHandler(this);
    private Dialog dialog;

    /**
     * Dismisses the dialog, stops the spinner and check thread, then closes the activity; callers
     * reach it through dismissDialog.
     */
    private void closeDialog(DialogInterface dialog) {
        dialog.dismiss();
        hideProgress();
        finish();
    }

    private ViewGroup progressLay;
    private ImageView progressImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = this;

        LauncherUtils.applyOrientation(this);

        setContentView(R.layout.settings_upgrade);

        // Must run before startDownload, because startRotateani and hideProgress dereference
        // progressLay and progressImg.
        initViews();

        if (!checkUpgrade(getIntent())) {
            startDownload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!checkUpgrade(intent)) {
            startDownload();
        }
    }

    /**
     * 处理引导用户更新
     */
    private boolean checkUpgrade(Intent intent) {
        // Returns true when a dialog is already showing or one has just been shown. It returns
        // false only when the intent has no VersionInfo or the installed version code is not
        // lower. Example: installed 10 and offered 12 shows the upgrade dialog; installed 12 and
        // offered 12 returns false, so the caller starts a fresh check.
        boolean isHandled = false;
        if (dialog != null && dialog.isShowing()) {
            isHandled = true;
        } else {
            VersionInfo upgradeInfo = VersionInfo.readFromIntent(intent);
            if (upgradeInfo != null) {
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(
                            upgradeInfo.getPackageName(), 0);
                    if (info != null && info.versionCode < upgradeInfo.getVersionCode()
                            .intValue()) {
                        Intent upgradeIntent = PackageUpgradeChecker.buildUpgradeIntent(this,
                                UpgradeActivity.class, upgradeInfo);
                        dialog = UpgradeChecker.showUpgradeDialog(this, false, upgradeInfo,
                                createClickListener(mContext), createClickListener(mContext),
                                upgradeIntent);
                        isHandled = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Intent upgradeIntent = PackageUpgradeChecker.buildUpgradeIntent(this,
                            UpgradeActivity.class, upgradeInfo);
                    dialog = UpgradeChecker.showConfirmDialog(this, upgradeInfo,
                            createClickListener(mContext), createClickListener(mContext),
                            upgradeIntent);
                    isHandled = true;
                }
            }
        }
        return isHandled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 拦截MENU按钮点击事件，让他无任何操作
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                hideProgress();
                finish();
                break;
        }
        // Returning true consumes every key-up, so only BACK has an effect; MENU and all other
        // keys are swallowed.
        return true;
    }

    // 初始化界面的按钮和标题
    private void initViews() {
        // 设置标题
        TextView textView = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);
        textView.setText(R.string.settings_version_update);
        ActivityCloseListener closeListener = new ActivityCloseListener(UpgradeActivity.this);
        findViewById(R.id.custom_preference_activity_title_imageView1)
                .setOnClickListener(closeListener); // 添加按钮点击事件

        progressImg = (ImageView) findViewById(R.id.progress_image);
        progressLay = (ViewGroup) findViewById(R.id.progress);
    }

    private Thread mThread;

    /**
     * With no network it shows an alert whose listener is DialogFinishListener. Otherwise it
     * records the check time, starts the check thread, runs the package upgrade check and starts
     * the spinner. It returns true in both cases.
     */
    public boolean startDownload() {
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            DialogUtils.showAlertDialog(this.mContext,
                    getString(R.string.download_error),
                    getString(R.string.download_error_noconnection), getString(R.string.ok),
                    new DialogFinishListener(this));
        } else {
            // The timestamp is stored before the thread starts, so it is recorded even if the
            // check later fails.
            UpgradeChecker.setLastUpgradeTime(this.mContext, System.currentTimeMillis());
            mThread = new LauncherUpgradeCheckThread(this);
            mThread.start();
            PackageUpgradeChecker.checkPackageUpgrades(this.mContext);

            startRotateani();
        }
        return true;
    }

    /**
     * 开始旋转动画
     */
    private void startRotateani() {
        progressLay.setVisibility(View.VISIBLE);
        // Pivots at half the view's own width and height, so the image spins about its centre: one
        // full turn per 1000 ms at constant speed, repeated indefinitely.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        progressImg.setAnimation(animation);

        animation.start();
    }

    private void hideProgress() {
        progressLay.setVisibility(View.INVISIBLE);
        progressImg.clearAnimation();
        // mThread is still null if startDownload never reached its network branch; the catch
        // absorbs the resulting exception so the activity can still close.
        try {
            if (mThread.isAlive()) {
                mThread.interrupt();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each call returns a new DialogCloseListener bound to this activity, so a dialog button
     * closes the dialog and the screen together.
     */
    private DialogInterface.OnClickListener createClickListener(Context context) {
        return new DialogCloseListener(this);
    }

    // Accessors of the check thread, its handler and the dialog listeners.
    public static void stopProgress(UpgradeActivity activity) {
        activity.hideProgress();
    }

    public static Context getActivityContext(UpgradeActivity activity) {
        return activity.mContext;
    }

    public static VersionInfo getUpgradeInfo(UpgradeActivity activity) {
        return activity.upgradeInfo;
    }

    public static void setUpgradeInfo(UpgradeActivity activity, VersionInfo info) {
        activity.upgradeInfo = info;
    }

    public static void setDialog(UpgradeActivity activity, Dialog dialog) {
        activity.dialog = dialog;
    }

    public static DialogInterface.OnClickListener createClickListener(UpgradeActivity activity, Context context) {
        return activity.createClickListener(context);
    }

    public static void dismissDialog(UpgradeActivity activity, DialogInterface dialog) {
        activity.closeDialog(dialog);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out transition applies to every exit path, including the back key, the title
        // close button and dialog close.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
