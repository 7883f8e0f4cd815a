/*
 * Handles a dialog button press by forwarding it to the wrapped listener and then closing the
 * dialog. When the checkbox is ticked, it also records the offered version code through
 * UpgradeChecker as the ignored version.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

final class CheckedConfirmListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final CheckBox box;
    final Context context;
    final VersionInfo upgradeInfo;

    CheckedConfirmListener(DialogInterface.OnClickListener listener, CheckBox box, Context context, VersionInfo upgradeInfo) {
        this.listener = listener;
        this.box = box;
        this.context = context;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        dialog.dismiss();
        // A null box means no checkbox was shown, so nothing is stored. upgradeInfo must hold a
        // non-null version code, because intValue unboxes it.
        if (box != null && box.isChecked()) {
            UpgradeChecker.setIgnoredVersionCode(context, upgradeInfo.getVersionCode().intValue());
        }
    }
}
