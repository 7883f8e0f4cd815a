/*
 * Delivers one app's notification count to the launcher callbacks; it is queued on the model's
 * handler and runs later.
 */
package unnamed;

class NotificationCountUpdate implements Runnable {
   final String className;
   final int count;
   final LauncherCallbacks launcherRef;
   final PackageEventReceiverManager receiverManager;
   final String packageName;

   NotificationCountUpdate(PackageEventReceiverManager receiverManager, LauncherCallbacks launcherRef, String packageName, String className, int count) {
      this.receiverManager = receiverManager;
      this.launcherRef = launcherRef;
      this.packageName = packageName;
      this.className = className;
      this.count = count;
   }

   @Override
   public void run() {
      // Reference comparison: if the model's callbacks were replaced or cleared after this was
      // queued, the old launcher is skipped and the count is dropped.
      if(this.launcherRef == this.receiverManager.host.getCallbacks()) {
         this.launcherRef.onPackageChanged(this.packageName, this.className, this.count);
      }

   }
}
