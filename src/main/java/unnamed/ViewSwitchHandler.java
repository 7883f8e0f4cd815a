/*
 * Checks the opener's animation flags on every message. Once both the open and first animations
 * are done, it brings the folder to the front, restores its drawing-cache setting, resets the
 * flags, and re-enables and redraws both previews. Otherwise, once the second and close animations
 * are done, it closes the folder animated.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ViewSwitchHandler extends Handler {

    final UserFolderOpener owner;
    
    ViewSwitchHandler(UserFolderOpener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.openAnimDone && owner.firstAnimDone) {
            owner.folder.bringToFront();
            owner.folder.setDrawingCacheEnabled(owner.wasDrawingCache);
            owner.resetFlags();
            owner.previewTop.enabled = true;
            owner.previewBottom.enabled = true;
            owner.previewTop.invalidate();
            owner.previewBottom.invalidate();
        } else if (owner.secondAnimDone && owner.closeAnimDone) {
            owner.closeFolderAnimated(null);
        }
    }
    
}
