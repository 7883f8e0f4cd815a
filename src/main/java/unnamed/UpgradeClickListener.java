/*
 * Button handler for UpgradeHandler's error dialog; it hands the dialog to
 * UpgradeActivity.dismissDialog and ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

class UpgradeClickListener
    implements DialogInterface.OnClickListener
{
  final UpgradeHandler handler;

  UpgradeClickListener(UpgradeHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    UpgradeActivity.dismissDialog(handler.activity, dialog);
  }
}
