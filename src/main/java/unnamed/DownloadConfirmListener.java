package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.Launcher;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final Launcher launcher;

    public DownloadConfirmListener(Launcher launch, Context context) {
        this.launcher = launch;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button fetches on a new thread, off the caller's thread. Other buttons only
        // dismiss.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new ClockWeatherDownloadThread(this).start();
        } else {
            dialog.dismiss();
        }
    }
}
