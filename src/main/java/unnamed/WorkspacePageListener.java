/*
 * Keeps the workspace in step with an index source: every reported index change scrolls the
 * workspace to that page, with the position passed on unchanged and no check here.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.Workspace;

public class WorkspacePageListener implements OnIndexChangedListener {
    final Launcher launcher;
    final Workspace workspace;

    public WorkspacePageListener(Launcher launch, Workspace workspace) {
        this.launcher = launch;
        this.workspace = workspace;
    }

    @Override
    public void onIndexChanged(int position) {
        this.workspace.scrollToPage(position);
    }
}
