/*
 * Broadcast receiver registered by PackageEventReceiverManager; each intent it receives is passed
 * unchanged, with its context, to the manager's onPackageEvent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageEventBroadcastReceiver extends BroadcastReceiver {
   final PackageEventReceiverManager receiverManager;


   PackageEventBroadcastReceiver(PackageEventReceiverManager receiverManager) {
      this.receiverManager = receiverManager;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.receiverManager.onPackageEvent(context, intent);
   }
}
