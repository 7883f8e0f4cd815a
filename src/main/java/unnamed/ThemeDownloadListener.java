/*
 * Final step of the theme-apply check: it tests the server's list for the theme and sends message
 * 107 when listed, otherwise creates an order if allowDownload is set or sends message 108, with
 * the UserInfo attached. Errors become message 105 with the text or 106 with the status code. It
 * reads the theme name, context, handler and allowDownload from the LocalThemeListener two levels
 * up.
 */
package unnamed;

import java.util.List;

class ThemeDownloadListener implements DownloadedThemesCallback {
    final ServerThemeListener parent;
    final UserInfo info;

    ThemeDownloadListener(ServerThemeListener parent, UserInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onThemesLoaded(List<String> items) {
        ParcelableStringList serverList = new ParcelableStringList(items);
        if (ThemeUtils2.isThemeInList(parent.parent.context, parent.parent.themeName, serverList)) {
            parent.parent.handler.obtainMessage(107, info).sendToTarget();
        } else {
            if (parent.parent.allowDownload) {
                ThemeRepository.createOrder(info, parent.parent.themeName, parent.parent.context, new ThemeOrderCallback(this));
            } else {
                parent.parent.handler.obtainMessage(108, info).sendToTarget();
            }
        }
        // Runs after either branch, so every loaded list is also handed to DeliverResultTask on
        // the main thread.
        ThemeUtils2.mainHandler.post(new DeliverResultTask(this, serverList));
    }

    @Override
    public void onErrorMessage(String message) {
        if (parent.parent.handler != null) {
            parent.parent.handler.obtainMessage(105, message).sendToTarget();
        }
    }

    @Override
    public void onStatusError(int statusCode) {
        if (parent.parent.handler != null) {
            parent.parent.handler.obtainMessage(106, statusCode).sendToTarget();
        }
    }
}
