/*
 * End listener for previewBottom's open animation: it sets the opener's firstAnimDone flag and
 * posts an empty message to its handler.
 */
package unnamed;

import android.os.Message;

class OpenSecondListener implements FolderCallback {

    final UserFolderOpener opener;

    OpenSecondListener(final UserFolderOpener opener) {
        super();
        this.opener = opener;
    }

    @Override
    public void onFinished() {
        opener.firstAnimDone = true;
        opener.handler.sendMessage(Message.obtain());
    }
}
