/*
 * Queued last by AppsLoaderTask.finishLoading to request a garbage collection.
 */
package unnamed;

class GcTask implements Runnable {
    final AppsLoaderTask loader;

    GcTask(AppsLoaderTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        System.gc();

    }
}
