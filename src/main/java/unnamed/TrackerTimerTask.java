/*
 * Runs on the Timer thread and only posts a TrackerCleanupTask to the launcher's handler, so each
 * tick's map changes happen on that handler's thread.
 */
package unnamed;

import java.util.TimerTask;

class TrackerTimerTask extends TimerTask {
   final RecentTaskTracker tracker;


   TrackerTimerTask(RecentTaskTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public void run() {
      this.tracker.launcher.handler.post(new TrackerCleanupTask(this.tracker));
   }
}
