/*
 * Applies a connection change on the manager's handler: it clears connecting, stores the new
 * service, which is null after a disconnect, and only then runs the pending tasks so they see the
 * updated connection.
 */
package unnamed;

class ServiceConnectedRunnable implements Runnable {

    final LauncherServiceManager service;
    ILauncherService connection;

    public ServiceConnectedRunnable(final LauncherServiceManager service,
                                    final ILauncherService connection) {
        super();
        this.service = service;
        this.connection = connection;
    }

    @Override
    public void run() {
        service.connecting = false;
        service.launcherService = connection;
        service.runPendingTasks();
    }
}
