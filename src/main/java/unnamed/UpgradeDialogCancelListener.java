/*
 * Cancel handler for UpgradeHandler's error dialog, routing the dialog to
 * UpgradeActivity.dismissDialog through the handler's activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

class UpgradeDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final UpgradeHandler handler;

  UpgradeDialogCancelListener(UpgradeHandler handler)
  {
    this.handler = handler;
  }

  public void onCancel(DialogInterface dialog)
  {
    UpgradeActivity.dismissDialog(handler.activity, dialog);
  }
}
