/*
 * Dialog click listener that runs the confirm bar's confirmation for any button, since which is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.features.packageapp.ResettleConfirmBar;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ResettleConfirmBar bar;

    public ConfirmClickListener(ResettleConfirmBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResettleConfirmBar.runConfirm(bar);
    }
}
