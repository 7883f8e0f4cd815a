/*
 * Holds the launcher's process-wide state: a single LauncherModel created lazily, two synchronized
 * lists of installed applications, an image cache and a wake lock. The first getLauncherModel call
 * also registers package-event receivers and a favorites content observer, and onTerminate undoes
 * both. onCreate must run before the model is built, because it creates the MainHandler passed to
 * the model. addPackage and removePackage keep both lists in step as packages change.
 */
package com.qihoo360.ilauncher;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApkInstaller;
import unnamed.ContextSettingsBridge;
import unnamed.FavoritesUris;
import unnamed.IconLabelCache;
import unnamed.ImageCacheManager;
import unnamed.LauncherCallbacks;
import unnamed.LauncherModel;
import unnamed.MainHandler;
import unnamed.PackageEventReceiverManager;
import unnamed.PackageWatcher;
import unnamed.FavoritesObserver;

public class LauncherApplication extends Application {
    /**
     * Read by IconView to decide whether touches start the press animation.
     */
    public static boolean debugEnabled = true;
    /**
     * Created and registered at most once, by the first loadModel call.
     */
    public PackageWatcher iconLoader;
    private MainHandler appConfig;
    /**
     * getAppList prefers appList. installedApps holds the full set loaded from the package
     * manager, kept as a separate copy.
     */
    public ArrayList<ApplicationInfo> appList;
    public ArrayList<ApplicationInfo> installedApps;
    /**
     * Created with the application, but registered only once the model exists, and unregistered in
     * onTerminate under the same condition.
     */
    private final ContentObserver settingsObserver = new FavoritesObserver(this, new Handler());
    private PowerManager.WakeLock wakeLock;
    private LauncherModel launcherModel;
    private PackageEventReceiverManager modelCallbacks;
    private ImageCacheManager imageCache;

    /**
     * Returns the field as it stands, so the result is null until getLauncherModel has run.
     */
    public static LauncherModel modelOf(LauncherApplication app) {
        return app.launcherModel;
    }

    @Override
    public void onCreate() {
        // Asks the VM for a minimum heap of 4194304 bytes (4 MiB) before the application
        // initialises.
        VMRuntime.getRuntime().setMinimumHeapSize(4194304L);
        super.onCreate();
        appConfig = new MainHandler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (modelCallbacks != null) {
            modelCallbacks.unregisterReceivers(this);
        }
        // Observer and wake-lock cleanup depend on the model because the observer is registered
        // only when the model is first built.
        if (launcherModel != null) {
            try {
                getContentResolver().unregisterContentObserver(settingsObserver);
            } catch (Throwable ignor) {
            }
            setWakeLockHeld(false);
        }
    }

    /**
     * Each call replaces the model's callbacks, so only the latest caller receives model events.
     */
    LauncherModel loadModel(LauncherCallbacks callbacks) {
        LauncherModel model = getLauncherModel();
        model.setCallbacks(callbacks);
        if (this.iconLoader == null) {
            this.iconLoader = new PackageWatcher(this);
            this.iconLoader.register();
        }
        return model;
    }

    public LauncherModel getLauncherModel() {
        // Builds the model once and wires its receivers and observer in the same step. Later calls
        // return the same instance without registering again.
        if (launcherModel == null) {
            launcherModel = new LauncherModel(this, IconLabelCache.getInstance(this), appConfig);
            modelCallbacks = new PackageEventReceiverManager(launcherModel, this);
            modelCallbacks.registerReceivers(this);
            try {
                // A registration failure is swallowed, and the model then runs without favorites
                // change notifications.
                getContentResolver().registerContentObserver(FavoritesUris.getContentUri(true), true,
                        settingsObserver);
            } catch (Throwable ignore) {
            }
        }
        return launcherModel;
    }

    public synchronized ImageCacheManager getImageCache() {
        if (imageCache == null) {
            // The cache directory comes from the package's storage directory and is resolved once,
            // on first use.
            String imageCacheDir = ApkInstaller.getStorageDir(this, getPackageName());
            imageCache = new ImageCacheManager(this, new ContextSettingsBridge(this), imageCacheDir);
        }
        return imageCache;
    }

    public final synchronized List<ApplicationInfo> getAppList() {
        // Falls back to installedApps when appList is unset, and returns null when neither list
        // has been set.
        return appList != null ? appList : installedApps != null ? installedApps : null;
    }

    public final synchronized List<ApplicationInfo> getInstalledApps() {
        return installedApps;
    }

    public final synchronized void setAppList(List<ApplicationInfo> apps) {
        // A null argument leaves the current list untouched. Otherwise a fresh copy replaces it,
        // so later changes to the caller's list are not seen here.
        if (apps != null) {
            appList = new ArrayList<>();
            appList.addAll(apps);
        }
    }

    public final synchronized void setInstalledApps(List<ApplicationInfo> apps) {
        if (apps != null) {
            // Fills both lists with separate copies of the same entries, so removing an entry from
            // one list does not remove it from the other.
            appList = new ArrayList<>();
            appList.addAll(apps);
            installedApps = new ArrayList<>();
            installedApps.addAll(apps);
        }
    }

    public final synchronized void addPackage(String packageName) {
        // Does nothing until at least one list has been loaded, and ignores empty names.
        if ((!TextUtils.isEmpty(packageName)) && (appList != null || installedApps != null)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ignor) {
            }
            // Removing first keeps an updated or reinstalled package from appearing twice. When
            // the lookup failed, the package is only removed.
            removePackage(packageName);
            if (appInfo != null) {
                if (appList != null) {
                    appList.add(appInfo);
                }
                if (installedApps != null) {
                    installedApps.add(appInfo);
                }
            }
        }
    }

    public final synchronized void removePackage(String packageName) {
        if ((!TextUtils.isEmpty(packageName)) ) {
            if (appList != null) {
                int count = appList.size();
                // Removes only the first matching entry in each list and then stops, so the loop
                // never indexes past the shortened list.
                for (int k = 0; k < count; k++) {
                    ApplicationInfo appInfo = appList.get(k);
                    if (packageName.equals(appInfo.packageName)) {
                        appList.remove(k);
                        break;
                    }
                }
            }
            if (installedApps != null) {
                int count = installedApps.size();
                for (int k = 0; k < count; k++) {
                    ApplicationInfo appInfo = installedApps.get(k);
                    if (packageName.equals(appInfo.packageName)) {
                        installedApps.remove(k);
                        break;
                    }
                }
            }
        }
    }

    public final synchronized void loadInstalledApps() {
        if (installedApps == null) {
            // Queries the package manager only while installedApps is null. Once that list is
            // filled, later calls load nothing.
            setInstalledApps(getPackageManager().getInstalledApplications(128));
        }
    }

    private void createWakeLock() {
        // "power" is the PowerManager service name, which is why the cast holds.
        PowerManager powerManager = (PowerManager) getSystemService("power");
        this.wakeLock = powerManager.newWakeLock(10, "Launcher.LauncherApplication");
        // The lock is not reference counted, so a single release undoes any number of acquire
        // calls.
        this.wakeLock.setReferenceCounted(false);
    }

    public synchronized void setWakeLockHeld(boolean held) {
        // Creates a lock lazily whenever none is held, including on a release call.
        if (this.wakeLock == null) {
            createWakeLock();
        }
        if (held) {
            this.wakeLock.acquire();
        } else {
            this.wakeLock.release();
            // Dropping the lock means the next setWakeLockHeld call builds a new one.
            this.wakeLock = null;
        }
    }
}
