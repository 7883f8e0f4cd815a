/*
 * Manages three one-time workspace hints. The arrow hint is started by requestShowHint, which
 * posts ThemeShortcutHintRunnable through the handler; that task and HintDismissListener read and
 * write popup, themeShortcut, retryCount and showing here. The drag mode and package app hints are
 * dialogs whose shown flags are cached in memory and stored in preferences, so each dialog opens
 * only while its stored flag is still false.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.screens.Workspace;

public class WorkspaceHints {
    /**
     * Static, so the cache is shared by all instances in the process; null means the preference
     * has not been read yet.
     */
    private static Boolean dragModeHintShown = null;
    /**
     * Counts qualifying showPackageAppHint calls; it is not stored, so it starts again at 0 with
     * each new instance.
     */
    private int packageAppCount = 0;
    private Handler handler = null;
    private LayoutInflater inflater = null;
    ArrowPopup popup = null;
    Launcher launcher = null;
    Workspace workspace;
    int retryCount = 0;
    boolean showing = false;
    /**
     * Set to false by the first accepted requestShowHint and never set back in this class, so the
     * arrow hint is started at most once per instance.
     */
    private boolean canShow = true;
    /**
     * A single task instance lets schedulePoll's removeCallbacks cancel a post that is still
     * pending.
     */
    private Runnable pollTask = new ThemeShortcutHintRunnable(this);
    Shortcut themeShortcut = null;
    private DialogInterface.OnClickListener dragModeListener = new DragModeDialogListener(this);
    /**
     * Per-instance cache, unlike the static drag mode flag.
     */
    private Boolean packageHintShown = null;
    private DialogInterface.OnClickListener packageAppListener = new PackageAppDialogListener(this);

    public WorkspaceHints(Workspace workspace, Handler handler, Launcher mLauncher) {
        this.workspace = workspace;
        this.launcher = mLauncher;
        this.handler = handler;
        this.inflater = this.launcher.getLayoutInflater();
    }

    public void requestShowHint(boolean isHintMode) {
        // Rejected while a hint is showing, after an earlier accepted request, or in hint mode.
        if (this.canShow && !this.showing && !isHintMode) {
            this.canShow = false;
            this.showing = true;
            schedulePoll();
        }
    }

    final void schedulePoll() {
        // Removing first keeps at most one pending poll, so calls in quick succession push the run
        // back instead of stacking two runs.
        this.handler.removeCallbacks(this.pollTask);
        this.handler.postDelayed(this.pollTask, 1000L);
    }

    public void dismissPopup() {
        // The next poll pass builds a new popup with a new dismiss listener.
        this.popup = null;
    }

    final View createHintView() {
        return this.inflater.inflate(R.layout.wallpaperbtn_hint_popup, null);
    }

    public boolean isShowing() {
        return this.showing;
    }

    public static void markDragModeHintShown(Context context) {
        // Updates the static cache as well as the preference, so later checks skip the preference
        // read.
        dragModeHintShown = true;
        PrefsUtils.putBoolean(context, "feature_workspace_dragdropmode_hint_shown", true);
    }

    private boolean isDragModeHintShown(Context context) {
        boolean shown = false;
        // The preference is read only once; after that the cached value answers.
        if (dragModeHintShown == null) {
            dragModeHintShown = PrefsUtils.getBoolean(context, "feature_workspace_dragdropmode_hint_shown", false);
        }
        if (dragModeHintShown.booleanValue()) {
            shown = true;
        }
        return shown;
    }

    public void showDragModeHint() {
        // Marked as shown before the dialog opens, so a cancel still counts; freemode is the
        // positive button and flowmode the negative one, and both share one listener.
        if (!isDragModeHintShown(this.launcher)) {
            markDragModeHintShown(this.launcher);
            DialogUtils.showDialogWithOptions(this.launcher, this.launcher.getString(R.string.dragmode_dialog_title), Html.fromHtml(this.launcher.getString(R.string.dragmode_dialog_msg)), this.launcher.getString(R.string.dragmode_dialog_btn_freemode), this.dragModeListener, this.launcher.getString(R.string.dragmode_dialog_btn_flowmode), this.dragModeListener, null, null, new DragModeCancelListener(this), false);
        }
    }

    private boolean isPackageAppHintShown(Context context) {
        if (this.packageHintShown == null) {
            this.packageHintShown = PrefsUtils.getBoolean(context, "feature_workspace_packageapp_hint_shown", false);
        }
        return this.packageHintShown.booleanValue();
    }

    public void showPackageAppHint() {
        // Requires drag mode or package app mode and no recorded showing; calls that fail these
        // tests leave the counter unchanged.
        if ((this.launcher.isDragModeActive() || this.launcher.isPackageAppMode()) && !isPackageAppHintShown(this.launcher)) {
            this.packageAppCount++;
            // The hint is shown on the second qualifying call only
            if (this.packageAppCount == 2) {
                // The counter reaches 2 only once: for example, calls 1 and 2 qualify, call 2
                // shows the dialog and stores the flag, and from call 3 on the flag check fails
                // first, so the counter stays at 2.
                this.packageHintShown = true;
                PrefsUtils.putBoolean(this.launcher, "feature_workspace_packageapp_hint_shown", true);
                DialogUtils.showDialogWithOptions(this.launcher, this.launcher.getString(R.string.packageapp_hint_dialog_title), Html.fromHtml(this.launcher.getString(R.string.packageapp_hint_dialog_msg)), this.launcher.getString(R.string.packageapp_hint_dialog_btn_ok), this.packageAppListener, this.launcher.getString(R.string.packageapp_hint_dialog_btn_cancel), this.packageAppListener, null, null, new PackageAppCancelListener(this), false);
            }
        }
    }
}
