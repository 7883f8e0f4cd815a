/*
 * Listens for package installs, removals and changes, external storage app availability, shortcut
 * install and uninstall requests, icon notification counts and theme archive broadcasts, and turns
 * each into work for the LauncherModel and its helpers. One receiver is registered with two
 * filters, because the package actions need the "package" data scheme while the others carry no
 * data. Package actions map to an event code, 1 added, 2 changed, 3 removed, which selects a
 * PackageUpdatedTask and the bookkeeping on the application, hidden apps, white list and
 * shortcuts. Every event is ignored while the model has no callbacks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.qihoo360.ilauncher.LauncherApplication;

public class PackageEventReceiverManager {

   final LauncherModel host;
   private final BroadcastReceiver receiver;
   private final LauncherApplication app;


   public PackageEventReceiverManager(LauncherModel host, LauncherApplication app) {
      this.host = host;
      this.receiver = new PackageEventBroadcastReceiver(this);
      this.app = app;
   }

   /**
    * Each registration has its own try block, so a failure in one does not stop the other.
    */
   public final void registerReceivers(Context context) {
      try {
         IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
         filter.addAction("android.intent.action.PACKAGE_REMOVED");
         filter.addAction("android.intent.action.PACKAGE_CHANGED");
         // Package broadcasts carry a package: URI as data, so without this scheme they would not
         // match the filter.
         filter.addDataScheme("package");
         context.registerReceiver(this.receiver, filter);
      } catch (Throwable e) {
         Log.e("Launcher.LauncherPmEventReceiver", "exception", e);
      }

      try {
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
         filter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
         filter.addAction("com.qihoo360.ilauncher.action.APP_ICON_NOTIFICATION_COUNT");
         filter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
         filter.addAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
         filter.addAction("theme_zip_added");
         filter.addAction("theme_zip_removed");
         context.registerReceiver(this.receiver, filter);
      } catch (Throwable e) {
         Log.e("Launcher.LauncherPmEventReceiver", "exception", e);
      }

   }

   public void unregisterReceivers(Context context) {
      try {
         // One unregister call removes the receiver from both filters registered above.
         context.unregisterReceiver(this.receiver);
      } catch (Throwable e) {
         Log.e("Launcher.LauncherPmEventReceiver", "exception", e);
      }

   }

   final void onPackageEvent(Context context, Intent intent) {
      LauncherCallbacks callbacks = this.host.getCallbacks();
      // Every broadcast, including shortcut and count requests, is dropped when no launcher is
      // attached.
      if (callbacks == null) {
         Log.e("Launcher.LauncherPmEventReceiver", "Launcher context is no longer exists.");
         return;
      }

      String action = intent.getAction();
      if ("android.intent.action.PACKAGE_CHANGED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action)) {
         String packageName = intent.getData().getSchemeSpecificPart();
         // replacing is true when the removal and addition are the two halves of an app update.
         boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
         if (packageName != null && packageName.length() != 0) {
            // The code stays null for a removal that is part of a replace, so nothing below runs
            // for it. Example: an app update sends PACKAGE_REMOVED with replacing true, giving no
            // event, then PACKAGE_ADDED with replacing true, giving code 2.
            Object eventType = null;
            if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
               eventType = Integer.valueOf(2);
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
               if (!replacing) {
                  eventType = Integer.valueOf(3);
               }
            } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
               if (!replacing) {
                  eventType = Integer.valueOf(1);
               } else {
                  eventType = Integer.valueOf(2);
               }

               // screen lock package installed while the screen lock is enabled
               if ("com.qihoo360.launcher.screenlock".equals(packageName) &&
                       ScreenLockPrefs.isScreenLockEnabled(context)) {
                  LockServiceStarter.startLockService(context, false);
               }
            }

            if (eventType != null) {
               // The event code and a one-element package array go into a PackageUpdatedTask
               // queued through the model's runTask.
               this.host.runTask(new PackageUpdatedTask(context, ((Integer) eventType).intValue(), new String[]{packageName}, this.host));
            }

            if (ContactsDefaultHelper.isContactsPackage(packageName)) {
               // These == checks rely on Integer.valueOf returning cached objects for small
               // values, so the boxed codes set above are the same instances as these.
               if (eventType == Integer.valueOf(1)) {
                  ContactsDefaultHelper.showSetDefaultNotification(context, packageName);
               } else if (eventType == Integer.valueOf(3)) {
                  ContactsDefaultHelper.hideSetDefaultNotification(context, packageName);
               }
            }

            // Adds and changes register the package with the application; real removals drop it.
            if (eventType == Integer.valueOf(1) || eventType == Integer.valueOf(2)) {
               this.app.addPackage(packageName);
            } else if (eventType == Integer.valueOf(3)) {
               this.app.removePackage(packageName);
            }

            // Hidden-app entries are cleared for fresh installs and real removals but kept for
            // changes and updates.
            if (eventType == Integer.valueOf(1) || eventType == Integer.valueOf(3)) {
               HideAppsManager.removeHideAppsByPackage(context, packageName);
            }

            if (eventType == Integer.valueOf(3)) {
               WhiteListManager.removePackage(context, packageName);
            }

            if (eventType == Integer.valueOf(3)) {
               this.host.removeShortcutsForPackage(packageName);
            }
         }
      } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
         String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
         // Code 5 covers packages that became available on external storage; the whole changed
         // list goes into one task.
         this.host.runTask(new PackageUpdatedTask(context, 5, packages, this.host));
      } else if (!"android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
         if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
            // The callbacks are passed twice: once as fetched from the model now and once as the
            // value checked at the top.
            ShortcutInstaller.install(context, intent, this.host.getHandler(), this.host.getCallbacks(), callbacks);
         } else if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(action)) {
            ShortcutUninstaller.uninstall(context, intent);
         } else if ("com.qihoo360.ilauncher.action.APP_ICON_NOTIFICATION_COUNT".equals(action)) {
            String packageName = intent.getStringExtra("package_name");
            String className = intent.getStringExtra("class_name");
            int count = intent.getIntExtra("notification_count", 0);
            // The count update is queued on the model's handler instead of applied here, and
            // NotificationCountUpdate checks the callbacks again when it runs. A missing count
            // extra gives 0.
            this.host.getHandler().enqueue(new NotificationCountUpdate(this, callbacks, packageName, className, count));
         } else if ("theme_zip_removed".equals(action)) {
            // nothing to do
         }
      }
   }
}
