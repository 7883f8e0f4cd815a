/*
 * Tracks components for a limited time and tells the dock and a component-state listener when each
 * starts or stops being tracked. trackComponents gives each component 60 ticks and starts a Timer
 * that every 60 seconds posts a TrackerCleanupTask to the launcher's handler to count them down;
 * that task cancels the timer once the map is empty. scheduleRefresh queues three checks at 1, 3
 * and 6 seconds that look at the two most recent tasks and drop every tracked component sharing a
 * package with them. The map is changed both by these handler posts and by the public methods.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Handler;

import com.qihoo360.ilauncher.Launcher;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

public class RecentTaskTracker {
   /**
    * Maps each tracked ComponentName to its remaining timer ticks, starting at 60; at one tick per
    * 60 seconds that is 60 × 60 s = 3600 s, about one hour.
    */
   final LinkedHashMap componentCounts = new LinkedHashMap();
   final Launcher launcher;
   /**
    * The no-argument Handler constructor binds it to the looper of the thread that builds the
    * tracker.
    */
   private final Handler handler = new TrackerHandler(this);
   Timer timer;


   public RecentTaskTracker(Launcher launcher) {
      this.launcher = launcher;
   }

   private final void untrackPackage(ComponentName component) {
      Iterator iterator = this.componentCounts.keySet().iterator();

      while(iterator.hasNext()) {
         // Matching is by package, so one recent task removes every tracked component of that app.
         if(((ComponentName)iterator.next()).getPackageName().equals(component.getPackageName())) {
            iterator.remove();
         }
      }

      // Listeners are told once, with packageWide true, even when nothing was removed.
      this.notifyTrackingChanged(component, false, true);
   }

   public void cancelRefresh() {
      Handler handler = this.handler;

      // Removes the three delayed checks queued by scheduleRefresh that have not run yet.
      for(int what : new int[]{1, 2, 3}) {
         handler.removeMessages(what);
      }

   }

   final void checkRecentTasks() {
      // Asks for at most two recent tasks; flag 1 is ActivityManager.RECENT_WITH_EXCLUDED, so
      // tasks hidden from the recents list are included.
      Iterator iterator = ((ActivityManager)this.launcher.getSystemService("activity")).getRecentTasks(2, 1).iterator();

      while(iterator.hasNext()) {
         ActivityManager.RecentTaskInfo info = (ActivityManager.RecentTaskInfo)iterator.next();
         if(info.baseIntent != null && info.baseIntent.getComponent() != null) {
            this.untrackPackage(info.baseIntent.getComponent());
         }

         // A task may report both a base intent component and an original activity; each is
         // untracked by its package.
         if(info.origActivity != null) {
            this.untrackPackage(info.origActivity);
         }
      }

   }

   public final boolean isTracked(ComponentName component) {
      return this.componentCounts.containsKey(component);
   }

   final void notifyTrackingChanged(ComponentName component, boolean tracked, boolean packageWide) {
      DockbarListener dragLayer = this.launcher.getDock();
      if(dragLayer != null) {
         dragLayer.onComponentStateChanged(component, tracked, packageWide, 1);
      }

      ComponentStateListener listener = this.launcher.getComponentStateListener();
      if(listener != null) {
         listener.onComponentStateChanged(component, tracked, packageWide, 1);
      }

   }

   public void scheduleRefresh() {
      // Nothing is queued while nothing is tracked.
      if(this.componentCounts.size() > 0) {
         this.handler.sendEmptyMessageDelayed(1, 1000L);
         this.handler.sendEmptyMessageDelayed(2, 3000L);
         this.handler.sendEmptyMessageDelayed(3, 6000L);
      }

   }

   public final void startTimer() {
      // An existing timer is reused, so repeated calls do not stack timers.
      if(this.timer == null) {
         this.timer = new Timer();
         // The first tick runs at once with zero delay, then every 60000 ms.
         this.timer.schedule(new TrackerTimerTask(this), 0L, 60000L);
      }

   }

   public final void trackComponents(List components) {
      Iterator iterator = components.iterator();

      while(iterator.hasNext()) {
         ComponentName component = (ComponentName)iterator.next();
         // Tracking a component again resets its count to 60; the value is boxed to an Integer,
         // which TrackerCleanupTask casts back.
         this.componentCounts.put(component, 60);
         this.notifyTrackingChanged(component, true, false);
         // Called for each component, but only the first call creates a timer.
         this.startTimer();
      }

   }

   public final void untrackComponent(ComponentName component) {
      // remove returns null for components not tracked, so no notification is sent for them.
      if(component != null && this.componentCounts.remove(component) != null) {
         this.notifyTrackingChanged(component, false, false);
      }

   }
}
