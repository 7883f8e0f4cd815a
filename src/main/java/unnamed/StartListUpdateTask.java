/*
 * Runs on the model's queue and starts a new ListUpdateThread, so the cache refresh runs off that
 * queue.
 */
package unnamed;

class StartListUpdateTask implements Runnable {
    final AppsLoaderTask loader;

    StartListUpdateTask(AppsLoaderTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        new ListUpdateThread(this).start();
    }
}
