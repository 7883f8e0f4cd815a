package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageBroadcastReceiver extends BroadcastReceiver {
   final PackageWatcher watcher;

   PackageBroadcastReceiver(PackageWatcher watcher) {
      this.watcher = watcher;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.watcher.handleIntent(context, intent);
   }
}
