/*
 * Clears the hint host's showing flag when the arrow popup is dismissed, so
 * WorkspaceHints.isShowing reports false again.
 */
package unnamed;

import android.widget.PopupWindow;

class HintDismissListener implements PopupWindow.OnDismissListener {
    final ThemeShortcutHintRunnable poller;

    HintDismissListener(ThemeShortcutHintRunnable that) {
        this.poller = that;
    }

    @Override
    public void onDismiss() {
        this.poller.host.showing = false;
    }
}
