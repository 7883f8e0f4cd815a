package unnamed;

/**
 * Retry downloading the theme after the order succeeded.
 *
 */
class PackageUpdateTask implements Runnable {
    /** Owner. */
    final PackageUpdateHandler owner;

    PackageUpdateTask(PackageUpdateHandler packageUpdateHandler) {
        this.owner = packageUpdateHandler;
    }

    @Override
    public void run() {
        ThemeUtils2.downloadTheme(owner.context, owner.themeCode, owner.callbackHandler, owner.forceReload);
    }
}
