/*
 * Delayed task posted by LocalThemeHandler that hides the fragment's loading state.
 */
package unnamed;

class LocalThemeRefreshRunnable implements Runnable {

    final LocalThemeHandler handler;

    LocalThemeRefreshRunnable(LocalThemeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.hideLoading();
    }

}
