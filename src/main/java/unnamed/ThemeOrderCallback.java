/*
 * Maps the result of creating an order to a message on the owning handler and passes along the
 * theme info.
 */
package unnamed;

/**
 * Default order create listener.
 * 
 */
class ThemeOrderCallback implements ResultCallback {
    /**
     * Listener.
     */
    final ThemeDownloadListener owner;

    /**
     * Construct.
     * 
     * @param l Listener
     */
    ThemeOrderCallback(ThemeDownloadListener l) {
        this.owner = l;
    }

    @Override
    public void onResult(int status, String message) {
        // Statuses -4 and 1 both send 107, which leads to a download retry; every other status
        // sends 108.
        if (status == -4 || status == 1) {
            owner.parent.parent.handler.obtainMessage(107, owner.info).sendToTarget();
        } else {
            owner.parent.parent.handler.obtainMessage(108, owner.info).sendToTarget();
        }
    }
}
