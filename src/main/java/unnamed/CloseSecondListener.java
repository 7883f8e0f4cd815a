/*
 * End listener for previewBottom's close animation: it sets closeAnimDone, stops the arrow's
 * running animation, posts an empty message to the opener's handler and shows the folder icon
 * again.
 */
package unnamed;

import android.os.Message;

class CloseSecondListener implements FolderCallback {

    final UserFolderOpener opener;

    CloseSecondListener(final UserFolderOpener opener) {
        super();
        this.opener = opener;
    }

    @Override
    public void onFinished() {
        opener.closeAnimDone = true;
        opener.arrow.clearAnimation();
        opener.handler.sendMessage(Message.obtain());
        opener.onSecondClosed();
    }
}
