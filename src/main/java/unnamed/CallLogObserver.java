package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver extends ContentObserver {
   final TelephonyWatcher watcher;

   public CallLogObserver(TelephonyWatcher watcher, Handler handler) {
      super(handler);
      this.watcher = watcher;
   }

   @Override
   public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      this.watcher.callback.refreshCount(IconChangeEvent.MISSED_CALL);
   }
}
