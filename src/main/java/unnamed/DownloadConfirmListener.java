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
        // -1 is DialogInterface.BUTTON_POSITIVE. The fetch runs on a new thread, off the caller's
        // thread. Other buttons only dismiss.
        if (which == -1) {
            new ClockWeatherDownloadThread(this).start();
        } else {
            dialog.dismiss();
        }
    }
}
