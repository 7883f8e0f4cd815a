/*
 * Click handler for folder icons: in edit mode the tap goes to the workspace, otherwise the view's
 * FolderInfo tag is opened through the folder controller with mode 1.
 */
package unnamed;

import android.view.View;

class FolderClickListener implements View.OnClickListener {
    final ShortcutFolderFactory outer;

    FolderClickListener(ShortcutFolderFactory factory) {
        this.outer = factory;
    }

    public void onClick(View v) {
        if (outer.workspace.isInEditMode()) {
            outer.workspace.notifyModeView(v);
        } else {
            Object tag = v.getTag();
            outer.launcher.folderController.onFolderClicked((FolderInfo) tag, 1);
        }
    }
}
