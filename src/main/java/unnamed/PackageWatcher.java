package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PackageWatcher {
   private final Context context;
   private final Set<String> packages = new HashSet<>();
   private final BroadcastReceiver receiver = new PackageBroadcastReceiver(this);

   public PackageWatcher(Context context) {
      this.context = context;
   }

   private final void killLauncher() {
      LauncherUtils.disableNotifications(this.context);
      Process.killProcess(Process.myPid());
   }

   private final void onPackageAdded(String packageName) {
      if(packageName != null && this.packages.contains(packageName)) {
         this.killLauncher();
      }

   }

   private final void onPackageChanged(String packageName) {
      if(packageName != null && this.packages.contains(packageName)) {
         this.killLauncher();
      }

   }

   private final void onPackageRemoved(String packageName) {
   }

   private final void onPackageReplaced(String packageName) {
   }

   public final void addWatchedPackage(String packageName) {
      if(packageName != null) {
         this.packages.add(packageName);
      }

   }

   final void handleIntent(Context context, Intent intent) {
      String action = intent.getAction();
      String packageName = intent.getData().getSchemeSpecificPart();
      boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
      // 0: other, 1: added, 2: changed or re-added while replacing, 3: removed
      int changeType = 2;
      if(packageName != null && packageName.length() != 0) {
         if("android.intent.action.PACKAGE_CHANGED".equals(action)) {
            changeType = 2;
         } else if("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            if(replacing) {
               changeType = 0;
            } else {
               changeType = 3;
            }
         } else if("android.intent.action.PACKAGE_ADDED".equals(action)) {
            if(replacing) {
               changeType = 2;
            } else {
               changeType = 1;
            }
         } else {
            changeType = 0;
         }

         switch(changeType) {
         case 0:
            this.onPackageReplaced(packageName);
            break;
         case 1:
            this.onPackageAdded(packageName);
            break;
         case 2:
            this.onPackageChanged(packageName);
            break;
         case 3:
            this.onPackageRemoved(packageName);
         }
      }

   }

   public final void register() {
      try {
         IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
         filter.addAction("android.intent.action.PACKAGE_REMOVED");
         filter.addAction("android.intent.action.PACKAGE_CHANGED");
         filter.addDataScheme("package");
         this.context.registerReceiver(this.receiver, filter);
      } catch (Throwable e) {
         Log.e("Launcher.PackageReceiver", "exception", e);
      }

   }
}
