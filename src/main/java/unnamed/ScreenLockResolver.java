/*
 * Switcher whose click locks the screen through a separate device-admin helper app. lockScreen
 * drives a multi-step path: install the bundled helper, then request device admin, then lock. The
 * static flags adminRequested and adminPendingResume carry progress across the activity pauses
 * that the installer and the admin screen cause, and onResume picks up the next step. The normal
 * busy and intended-state machinery is bypassed because updateState is overridden.
 */
package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

import java.io.File;
import java.io.InputStream;

public class ScreenLockResolver extends SwitcherResolver {

    public ScreenLockResolver(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    public ScreenLockResolver(Context context) {
        this(context, null);
    }

    /**
     * Set when lockScreen has started the helper install, so that the next onResume asks for
     * device admin.
     */
    public static boolean adminRequested = false;
    /**
     * Set after the admin screen is launched, so that the following onResume locks the screen once
     * and clears it.
     */
    public static boolean adminPendingResume = false;
    private static final int REQUEST_CODE_INSTALL_LOCKSCREEN = 28;
    private static final int REQUEST_CODE_REQUEST_DEVICE_ADMIN = 29;

    @Override
    public int getIconForState(boolean on) {
        return R.drawable.switcher_screen_lock;
    }

    @Override
    public int getState(Context context) {
        // Always reports "on"; nothing here tracks a real state.
        return 1;
    }

    @Override
    public void applyState(Context context, boolean newState) {
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
    }

    @Override
    public int getTitleRes() {
        return R.string.switcher_screen_lock;
    }

    @Override
    protected int getTypeRes() {
        return R.integer.switcher_type_screen_lock;
    }

    @Override
    public void updateState(Context context) {
        // The static context field is used, not the parameter, and a true result marks the install
        // step as pending for onResume.
        adminRequested = lockScreen(this.context, REQUEST_CODE_INSTALL_LOCKSCREEN, REQUEST_CODE_REQUEST_DEVICE_ADMIN);
    }

    @Override
    public String getBroadcastAction() {
        return null;
    }

    @Override
    public boolean canShowDetail(Context context) {
        // Shows a toast and reports false; this switcher has no detail screen.
        DialogUtils.showToast(context, R.string.switcher_longclick_not_to_detail);
        return false;
    }

    /**
     * Fixed path under the system data directory where the bundled apk is copied before install.
     */
    private static final String lockApkPath = Environment.getDataDirectory().getPath() + "/data/com.qihoo360.ilauncher/lock.apk";

    // Returns true when the lock apk install was started.
    public static boolean lockScreen(Context context, int installRequestCode, int adminRequestCode) {

        // Below API 8 the device-policy path is unavailable, so the user only gets a denial toast
        // and false.
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            DialogUtils.showToast(context, R.string.switcher_screen_lock_deny);
        } else {
            // isOn here means the helper is installed with versionCode 3 or higher; an older or
            // missing helper falls to the install branch.
            if (ScreenLockResolver.isOn(context)) {

                if (!isDeviceAdminActive(context.getApplicationContext())) {
                    // An Activity context returns the admin result under adminRequestCode; other
                    // contexts start the screen without a result.
                    if (context instanceof Activity) {
                        // The admin result comes back to the activity under adminRequestCode; both
                        // request methods set adminPendingResume so that resuming locks the
                        // screen.
                        requestDeviceAdminForResult((Activity) context, adminRequestCode);
                    } else {
                        requestDeviceAdmin(context);
                    }
                } else {
                    // Admin already active, so the screen locks right away and no follow-up step
                    // is needed.
                    lockNow(context);
                    return false;
                }
            } else {

                installLockApk(context, installRequestCode);

                // True is the only result that tells the caller an install is in flight.
                return true;
            }
        }

        return false;
    }

    public static boolean isOn(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo installedPackage = packageManager.getPackageInfo("com.qihoo360.launcher.deviceadmin", 0);
            // Version 3 is the minimum accepted; for example, an installed versionCode of 2
            // returns false, just as a missing package does.
            return installedPackage != null && installedPackage.versionCode >= 3;
        } catch (PackageManager.NameNotFoundException nne) {
            // ignore nne
            return false;
        }
    }

    public static void lockNow(Context context) {
        // A supported device starts the lock service directly; otherwise the lock action goes to
        // the helper by broadcast or service.
        if (isLockScreenSupported(context)) {
            LockServiceStarter.startLockService(context, true);
        } else {
            sendLockAction(context, "com.qihoo360.com.lockscreen");
        }
    }

    @Override
    public void onResume() {
        if (ApkInstaller.isPackageInstalled(context, "com.qihoo360.launcher.deviceadmin")) {
            // adminRequested wins over adminPendingResume: after an install, the first resume
            // requests admin, and requestDeviceAdmin then sets adminPendingResume for the next
            // resume.
            if (adminRequested) {
                requestDeviceAdmin(context);
            } else {
                // Clearing the flag before locking makes each admin request lead to at most one
                // automatic lock.
                if (adminPendingResume) {
                    adminPendingResume = false;
                    lockNow(context);
                }
            }
        }
    }

    public static void installLockApk(Context context, int requestCode) {
        File lockApkFile = new File(lockApkPath);
        // mkdirs creates any missing parent folders of the fixed path before the copy.
        if (!lockApkFile.getParentFile().exists()) {
            lockApkFile.getParentFile().mkdirs();
        }

        // Any stale copy is deleted so the copy below writes a fresh file.
        if (lockApkFile.exists()) {
            lockApkFile.delete();
        }
        try {
            InputStream is = context.getResources().openRawResource(R.raw.lock);
            // Copy failures are only logged; the install call below still runs on whatever file
            // exists.
            IoUtils.copyToFile(is, lockApkFile);
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "copy lock.apk to file error ", e);
        }

        try {
            // Mode 644 gives the owner read and write and everyone else read, so a separate
            // installer process can read the file; a non-zero exit code is logged.
            String commond = "chmod 644 " + lockApkPath;
            int chComd = Runtime.getRuntime().exec(commond).waitFor();
            if (chComd != 0) {
                Log.e("Launcher.SwitcherView", "chmod lock.apk error ");
            }
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "chmod lock.apk error ", e);
        }

        lockApkFile = new File(lockApkPath);
        // With an Activity the installer result returns under requestCode; other contexts start
        // the install without a result.
        if (context instanceof Activity) {
            ApkInstaller.installApk((Activity) context, lockApkFile, requestCode);
        } else {
            ApkInstaller.installApk(context, lockApkFile);
        }

    }

    public static void requestDeviceAdmin(Context context) {

        ComponentName devAdminReceiver = new ComponentName("com.qihoo360.launcher.deviceadmin",
                "com.qihoo360.launcher.deviceadmin.DeviceAdminReceiver");

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);

        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, devAdminReceiver);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        // Requesting admin finishes the install step and arms the lock-on-resume step.
        adminRequested = false;
        adminPendingResume = true;
    }

    public static void requestDeviceAdminForResult(Activity context, int requestCode) {
        ComponentName devAdminReceiver = new ComponentName("com.qihoo360.launcher.deviceadmin",
                "com.qihoo360.launcher.deviceadmin.DeviceAdminReceiver");

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);

        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, devAdminReceiver);
        context.startActivityForResult(intent, requestCode);

        adminRequested = false;
        adminPendingResume = true;
    }

    public static boolean isDeviceAdminActive(Context context) {
        // The version guard keeps DevicePolicyManager, which appeared in API 8, from being looked
        // up on older platforms.
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            return false;
        } else {
            DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

            ComponentName admin = new ComponentName("com.qihoo360.launcher.deviceadmin",
                    "com.qihoo360.launcher.deviceadmin.DeviceAdminReceiver");

            return mDPM.isAdminActive(admin);
        }
    }

    public static boolean isLockScreenSupported(Context context) {
        // The user setting must be on, and at least one device-compatibility check must pass.
        return ScreenLockPrefs.isScreenLockEnabled(context) && (DeviceUtils.isLockCompatibleModel()
                || DeviceUtils.isLockCompatibleBrand() || DeviceUtils.isLockCompatibleRom()
                || DeviceUtils.isLockCompatibleVendor() || DeviceUtils.isLockCompatibleBuild()
                || DeviceUtils.isLockCompatibleFirmware());
    }

    public static void sendLockAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // a service intent must name its package since API 21: the lock helper's
        intent.setPackage("com.qihoo360.launcher.deviceadmin");

        // DeviceUtils decides whether the helper receives the action as a broadcast or as a
        // service start.
        if (DeviceUtils.shouldBroadcastOnly()) {
            context.sendBroadcast(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected String getResolverName() {
        return "ScreenLockResolver";
    }
}
