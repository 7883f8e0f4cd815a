/*
 * Forwards every click on the attached view to the launcher's onItemClick, adding no logic of its
 * own.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.Launcher;

public class LauncherClickListener implements View.OnClickListener {
    final Launcher launcher;

    public LauncherClickListener(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void onClick(View v) {
        this.launcher.onItemClick(v);
    }
}
