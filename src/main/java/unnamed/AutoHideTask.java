/*
 * Hides the controller's page arrows 2000 ms after being scheduled, using the controller's
 * handler; schedule restarts the countdown rather than stacking runs, and cancel drops it.
 */
package unnamed;

class AutoHideTask implements Runnable {
    final WallpaperPageController controller;

    AutoHideTask(WallpaperPageController wallpaperPageController) {
        this.controller = wallpaperPageController;
    }

    public void schedule() {
        controller.handler.removeCallbacks(this);
        controller.handler.postDelayed(this, 2000);
    }

    public void cancel() {
        controller.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        controller.hidePageArrows();
    }
}
