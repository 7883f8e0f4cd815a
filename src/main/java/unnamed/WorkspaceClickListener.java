/*
 * Any click on the attached view hides the drawer through the launcher; which view was clicked is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.Launcher;

public class WorkspaceClickListener implements View.OnClickListener {
    final Launcher launcher;

    public WorkspaceClickListener(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void onClick(View v) {
        this.launcher.setDrawerVisible(false);
    }
}
