package unnamed;

/**
 * Retry downloading the theme after the order succeeded.
 *
 */
class PackageRetryTask implements Runnable {
    /** Owner. */
    final PackageLoadHandler owner;

    PackageRetryTask(PackageLoadHandler packageLoadHandler) {
        this.owner = packageLoadHandler;
    }

    @Override
    public void run() {
        ThemeUtils2.downloadTheme(owner.context, owner.themeCode, owner.callbackHandler, owner.forceReload);
    }
}
