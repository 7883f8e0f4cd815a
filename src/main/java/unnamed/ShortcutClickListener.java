package unnamed;

import android.view.View;

class ShortcutClickListener implements View.OnClickListener {
    final ShortcutFolderFactory outer;

    ShortcutClickListener(ShortcutFolderFactory factory) {
        outer = factory;
    }

    /**
     * In edit mode a tap goes to the workspace instead of launching; otherwise the tag must be a
     * ItemInfo.
     */
    public void onClick(View v) {
        if (outer.workspace.isInEditMode()) {
            outer.workspace.notifyModeView(v);
        } else {
            Object tag = v.getTag();
            outer.launcher.shortcutHandler.handleShortcutClick(v, (ItemInfo) tag);
        }
    }
}
