/*
 * Icon widget whose tap drives a screen-lock flow through ScreenLockResolver. On first use it
 * calls installLockApk; once the feature is on it requests device-admin rights; after that it
 * locks either through LockServiceStarter or by sending a lock action. Installing and granting
 * admin both leave the launcher, so onResume continues the flow. Static flags on
 * ScreenLockResolver and this view's adminRequested decide whether to request admin again or to
 * lock immediately.
 */
package com.qihoo360.ilauncher.widget.screenlock;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.iconwidget.IconWidgetView;

import unnamed.ScreenLockResolver;
import unnamed.ApkInstaller;
import unnamed.DialogUtils;
import unnamed.BuildInfo;
import unnamed.LockServiceStarter;

public class ScreenLockWidgetView extends IconWidgetView {

    /**
     * Set when this view asked for device admin. It is paired with
     * ScreenLockResolver.adminPendingResume so that lockNow runs once on the return, after which
     * both are cleared.
     */
    private boolean adminRequested = false;

    public ScreenLockWidgetView(Activity launcher) {
        super(launcher);
    }

    @Override
    public String getAppPackageName() {
        return "feature_screen_lock_widget_content_version";
    }

    @Override
    public int initClickListener() {
        return 0;
    }

    @Override
    public String getLabel() {
        // The label is the string resource whose id computeSpanX returns, and getIconDrawable
        // likewise loads the drawable whose id computeSpanY returns.
        return getContext().getString(computeSpanX());
    }

    @Override
    public Drawable getIconDrawable() {
        return mContext.getResources().getDrawable(computeSpanY());
    }

    @Override
    public int computeSpanX() {
        return R.string.screen_lock_widget_name;
    }

    @Override
    public int computeSpanY() {
        return R.drawable.screen_lock_widget_icon;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is resumed unless the device-admin package is installed.
        if (ApkInstaller.isPackageInstalled(mContext, "com.qihoo360.launcher.deviceadmin")) {
            if (ScreenLockResolver.adminRequested) {
                ScreenLockResolver.requestDeviceAdmin(mContext);
                adminRequested = true;
            } else if (ScreenLockResolver.adminPendingResume && adminRequested) {
                ScreenLockResolver.adminPendingResume = false;
                adminRequested = false;
                ScreenLockResolver.lockNow(mContext);
            }
        }
    }

    @Override
    public void handleClickMainVew(View v) {

        // Devices below FROYO only see the deny message.
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            DialogUtils.showMessage(mContext, R.string.screen_lock_deny, 0);

        } else {
            if (ScreenLockResolver.isOn(mContext)) {
                if (!ScreenLockResolver.isDeviceAdminActive(mContext.getApplicationContext())) {
                    ScreenLockResolver.requestDeviceAdmin(mContext);
                    adminRequested = true;
                } else if (ScreenLockResolver.isLockScreenSupported(mContext)) {
                    LockServiceStarter.startLockService(mContext, true);
                } else {
                    ScreenLockResolver.sendLockAction(mContext, "com.qihoo360.com.lockscreen");
                }

            } else {
                ScreenLockResolver.installLockApk(mContext, 28);
                // Raising the static flag makes the next onResume, after the install, request
                // device admin.
                ScreenLockResolver.adminRequested = true;
            }
        }
    }
}
