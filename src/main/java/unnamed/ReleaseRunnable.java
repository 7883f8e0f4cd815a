/*
 * Runnable that delivers a RemoteTask's stored result by calling its notifyResult method.
 */
package unnamed;

class ReleaseRunnable implements Runnable {

    RemoteTask task;

    public ReleaseRunnable(final RemoteTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        task.notifyResult();
    }
}
