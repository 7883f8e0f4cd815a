package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class SmsObserver extends ContentObserver {
   final TelephonyWatcher watcher;

   public SmsObserver(TelephonyWatcher watcher, Handler handler) {
      super(handler);
      this.watcher = watcher;
   }

   @Override
   public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      this.watcher.callback.refreshCount(IconChangeEvent.MMS);
   }
}
