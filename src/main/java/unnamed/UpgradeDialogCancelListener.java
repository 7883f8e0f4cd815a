package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

class UpgradeDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final UpgradeHandler handler;

  UpgradeDialogCancelListener(UpgradeHandler paramUpgradeHandler)
  {
    this.handler = paramUpgradeHandler;
  }

  /**
   * Cancelling the error dialog dismisses it through the activity without finishing it.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    UpgradeActivity.dismissDialog(handler.activity, paramDialogInterface);
  }
}
