/*
 * Posted as an idle task by AppsLoaderTask; under the loader's monitor it sets finished and wakes
 * the thread blocked in waitForWorkspaceLoaded.
 */
package unnamed;

class LoaderFinishTask implements Runnable {
    final AppsLoaderTask loader;

    LoaderFinishTask(AppsLoaderTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        synchronized (loader) {
            loader.finished = true;
            loader.notify();
        }
    }

}
