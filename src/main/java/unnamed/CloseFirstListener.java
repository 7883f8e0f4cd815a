/*
 * End listener for previewTop's close animation: it sets the opener's secondAnimDone, posts an
 * empty message to the opener's handler, then shows the folder icon again.
 */
package unnamed;

import android.os.Message;

class CloseFirstListener implements FolderCallback {

    final UserFolderOpener opener;

    CloseFirstListener(final UserFolderOpener opener) {
        super();
        this.opener = opener;
    }

    @Override
    public void onFinished() {
        opener.secondAnimDone = true;
        opener.handler.sendMessage(Message.obtain());
        opener.onFirstClosed();
    }
}
