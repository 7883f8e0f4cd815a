/*
 * Wraps the background loader's load call as a Runnable so it can be handed to an executor or
 * handler.
 */
package unnamed;

class ModelLoadRunnable implements Runnable {
    final BackgroundLoader loader;

    ModelLoadRunnable(BackgroundLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.load();
    }
}
