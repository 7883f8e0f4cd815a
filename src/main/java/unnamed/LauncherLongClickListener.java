/*
 * Passes each long click to the launcher's onItemLongClick and returns its result, which tells
 * Android whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.Launcher;

public class LauncherLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    public LauncherLongClickListener(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public boolean onLongClick(View v) {
        return this.launcher.onItemLongClick(v);
    }
}
