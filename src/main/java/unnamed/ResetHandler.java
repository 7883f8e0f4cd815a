/*
 * Drives the workspace reset actions: it attaches and detaches the resettle view, starts assort
 * sorting after a backup, and runs restore on DaemonHandler behind a progress dialog.
 * RestoreRunnable reports back here with message 0 for success or 1 for failure.
 */
package unnamed;

import android.util.Log;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.features.packageapp.ResettleWorkspaceView;

public class ResetHandler extends Handler {
  Launcher launcher;
  ProgressDialog progressDialog;

  private ResettleWorkspaceView workspaceView;

  public ResetHandler(Launcher launcher) {
    this.launcher = launcher;
  }

  /**
   * onRestoreFinished runs for every message, before the success or failure toast; success also
   * reopens the launcher with command 15.
   */
  @Override
  public void handleMessage(Message msg) {
    launcher.onRestoreFinished();
    switch (msg.what) {
    case 0: {
      DialogUtils.showToast(launcher, R.string.packageapp_restore_success);
      Integer cmd = Integer.valueOf(15);
      LauncherIntents.openLauncher(launcher.getApplicationContext(), cmd);
      break;
    }
    case 1: {
      DialogUtils.showToast(launcher, R.string.packageapp_restore_fail);
      break;
    }
    }
  }

  public void attach() {
    workspaceView = ResettleWorkspaceView.attachToLauncher(null, launcher, this);
  }

  public boolean isActive() {
    return ResettleWorkspaceView.isAttached(workspaceView);
  }

  public void detach() {
    ResettleWorkspaceView.detachFromParent(workspaceView, launcher);
    workspaceView = null;
  }

  /**
   * The view is detached before backup and sorting; a failed backup is only logged, so sorting
   * still proceeds.
   */
  public void switchToAssort() {
    AnalyticsLogger.recordResettleWorkspaceFunc("assort");

    detach();

    // The layout before sorting is kept, so restore can bring it back.
    try {
      DesktopBackup.getInstance(launcher).backup();
    } catch (Exception e) {
      Log.w("Launcher.ResetHandler", "backup before sorting failed", e);
    }

    BaseTask task = BaseTask.create(launcher, TaskType.ASSORT);
    task.load();
  }

  /**
   * The progress dialog is kept in a field so RestoreRunnable can dismiss it when done.
   */
  void startRestore() {
    detach();
    progressDialog = DialogUtils.showProgressDialog(launcher,
        launcher.getString(R.string.packageapp_restoring_title),
        launcher.getString(R.string.packageapp_restoring_msg), true, false);
    DaemonHandler.post(new RestoreRunnable(this));
  }
}
