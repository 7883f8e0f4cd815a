/*
 * Performs one countdown tick for RecentTaskTracker on the launcher's handler, decrementing each
 * tracked component and untracking those that reach zero. When nothing is tracked it cancels and
 * clears the tracker's timer so startTimer can create a new one.
 */
package unnamed;

import android.content.ComponentName;

import java.util.Iterator;

class TrackerCleanupTask implements Runnable {
   final RecentTaskTracker tracker;


   TrackerCleanupTask(RecentTaskTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public void run() {
      if(this.tracker.componentCounts.isEmpty()) {
         if(this.tracker.timer != null) {
            this.tracker.timer.cancel();
            this.tracker.timer = null;
         }

      } else {
         Iterator iterator = this.tracker.componentCounts.keySet().iterator();

         while(iterator.hasNext()) {
            ComponentName component = (ComponentName)iterator.next();
            // Example: a count of 1 becomes 0, so the entry is removed through the iterator and
            // listeners are told it is no longer tracked.
            int remaining = ((Integer)this.tracker.componentCounts.get(component)).intValue() - 1;
            if(remaining <= 0) {
               iterator.remove();
               this.tracker.notifyTrackingChanged(component, false, false);
            } else {
               // Putting an existing key only replaces its value, which is not a structural
               // change, so the iteration continues without ConcurrentModificationException.
               this.tracker.componentCounts.put(component, Integer.valueOf(remaining));
            }
         }

      }
   }
}
