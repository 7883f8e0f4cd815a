/*
 * End listener for previewTop's open animation: it sets openAnimDone and posts an empty message to
 * the opener's handler.
 */
package unnamed;

import android.os.Message;

class OpenFirstListener implements FolderCallback {

    final UserFolderOpener opener;

    OpenFirstListener(final UserFolderOpener opener) {
        super();
        this.opener = opener;
    }

    @Override
    public void onFinished() {
        opener.openAnimDone = true;
        opener.handler.sendMessage(Message.obtain());
    }
}
