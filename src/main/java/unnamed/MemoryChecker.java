/*
 * Self-rescheduling Runnable that polls free memory every 10 seconds for a TaskManagerView. It
 * pushes a new value only when memory moved by at least 2,000,000 bytes, and skips the check while
 * the view is paused or Flags.pending is set.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

public class MemoryChecker implements Runnable {

    final TaskManagerView view;

    public MemoryChecker(TaskManagerView v) {
        view = v;
    }

    @Override
    public void run() {
        checkMemoryChange();
        // Reposts even when the check was skipped, so polling keeps going.
        view.postDelayed(TaskManagerView.memoryCheckerOf(view), 10000L);
    }

    private void checkMemoryChange() {
        if (TaskManagerView.isPaused(view) || Flags.pending == true) {
            return;
        }
        long freeMemory = MemoryUtils.getFreeMemory(TaskManagerView.appContextOf(view));
        // A last value of 500,000,000 and a new value of 501,500,000 differ by 1,500,000, so
        // nothing is updated.
        if (Math.abs(freeMemory - TaskManagerView.lastFreeMemoryOf(view)) < 2 * 1000000) {
            return;
        }
        TaskManagerView.updateFreeMemory(view, freeMemory);
    }

}
