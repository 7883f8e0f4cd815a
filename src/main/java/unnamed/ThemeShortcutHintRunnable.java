/*
 * Serves as the delayed poll task of WorkspaceHints and shares its workspace, popup,
 * themeShortcut, retryCount and showing fields. Each pass scans the children of page 0 for the
 * shortcut and, when the workspace rests on page 0, attaches and shows the arrow popup. A scroll
 * in progress resets the retry count and ends the pass without rescheduling. When no popup ends
 * the pass, the task reposts itself through schedulePoll, and once the retries run out it clears
 * showing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

/**
 * Looks for the theme store shortcut on the first page and anchors the hint popup to it,
 * retrying up to 10 times.
 */
class ThemeShortcutHintRunnable implements Runnable {
    final WorkspaceHints host;

    ThemeShortcutHintRunnable(WorkspaceHints that) {
        this.host = that;
    }

    @Override
    public void run() {
        if (this.host.workspace.isScrolling()) {
            this.host.retryCount = 0;
            return;
        }
        // Only page 0 is searched; a child there that is not a WorkspaceCellLayout throws
        // ClassCastException.
        WorkspaceCellLayout cellLayout = (WorkspaceCellLayout) this.host.workspace.getChildAt(0);
        int numCols = cellLayout.getChildCount();
        for (int i = 0; i < numCols; i++) {
            View child = cellLayout.getChildAt(i);
            // Any tag that is not an ItemData throws ClassCastException. A null tag fails the
            // instanceof check and is skipped.
            ItemData tag = (ItemData) child.getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                // Skips items with no intent or component, or whose component class differs from
                // the theme store activity name.
                if (!(info.intent == null || info.intent.getComponent() == null || !info.intent.getComponent().getClassName().equals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain"))) {
                    this.host.themeShortcut = (Shortcut) child;
                    // The shortcut is remembered even when the popup cannot show yet; a scroll, or
                    // any page other than 0, ends the pass without rescheduling.
                    if (this.host.workspace.isScrolling() || this.host.workspace.getCurrentPage() != 0) {
                        this.host.retryCount = 0;
                        return;
                    }
                    // The popup is built once and reused by later passes until dismissPopup clears
                    // it; its dismiss listener resets showing.
                    if (this.host.popup == null) {
                        this.host.popup = new ArrowPopup(this.host.themeShortcut);
                        this.host.popup.setOnDismissListener(new HintDismissListener(this));
                        this.host.popup.launchIntent = info.intent;
                    }
                    // A fresh hint view is inflated on every pass.
                    this.host.popup.setContentView(this.host.createHintView());
                    // On a failed show the content is detached and another poll is queued, and the
                    // scan then goes on.
                    if (this.host.popup.show()) {
                        this.host.retryCount = 0;
                        return;
                    } else {
                        this.host.popup.setContentView(null);
                        this.host.schedulePoll();
                    }
                }
            }
        }
        // retryCount counts reposts: from 0 the task is queued again at counts 0 through 9, which
        // gives ten more tries one second apart, after which showing is cleared.
        if (this.host.retryCount < 10) {
            this.host.schedulePoll();
            this.host.retryCount++;
            return;
        }
        this.host.showing = false;
    }
}
