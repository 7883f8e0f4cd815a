/*
 * Handles the three delayed messages queued by RecentTaskTracker.scheduleRefresh; codes 1, 2 and 3
 * each run one checkRecentTasks pass, and any other code is ignored. The separate codes let
 * cancelRefresh remove each pending one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TrackerHandler extends Handler {
   final RecentTaskTracker tracker;


   TrackerHandler(RecentTaskTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         this.tracker.checkRecentTasks();
         return;
      case 2:
         this.tracker.checkRecentTasks();
         return;
      case 3:
         this.tracker.checkRecentTasks();
         return;
      default:
      }
   }
}
