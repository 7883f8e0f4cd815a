/*
 * Dismisses a dialog when the user cancels it; cancelling does nothing else, and the launcher
 * reference is not needed for that.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.Launcher;

public class DismissCancelListener implements DialogInterface.OnCancelListener {
    final Launcher launcher;

    public DismissCancelListener(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
