/*
 * Background restore job: saves usage statistics, restores the backed-up desktop, then dismisses
 * the dialog and reports the result to the handler.
 */
package unnamed;

class RestoreRunnable implements Runnable {
    final ResetHandler handler;

    RestoreRunnable(ResetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            UsageDataStore.saveUsageData(handler.launcher.getApplicationContext(), handler.launcher.model.getWorkspaceItems());

            // Usage data is saved before the restore, so a throwing restore leaves it stored.
            DesktopBackup.getInstance(handler.launcher).restore();
            success = true;
        } catch (Exception e) {
            // reported as a failed restore below
        } finally {
            DialogUtils.dismissProgressDialog(handler.progressDialog, handler.launcher);
            handler.sendEmptyMessage(success ? 0 : 1);
        }
    }
}
