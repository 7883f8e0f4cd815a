/*
 * Animates the workspace's slideProgress between 0 and 1, starting from the value captured in
 * onStart. Each update, and the end or cancel event, invalidates both the workspace and its host
 * view.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.AbstractWorkspace;

public class WorkspaceSlideListener implements BoolAnimatorListener {
    final AbstractWorkspace workspace;

    public WorkspaceSlideListener(AbstractWorkspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public void onUpdate(float percent, float deltaPercent) {
        // Each step adds (percent - deltaPercent), scaled by the distance left. Going forward from
        // a start of 0.4, the scale is 0.6, so steps summing to 1 reach 1.0; in reverse, the scale
        // is 0.4, so they reach 0.
        if (AbstractWorkspace.isSlideReversed(workspace)) {
            workspace.slideProgress = workspace.slideProgress
                    - (percent - deltaPercent) * AbstractWorkspace.getSlideStartProgress(workspace);
        } else {
            workspace.slideProgress = workspace.slideProgress
                    + (percent - deltaPercent) * (1.0f - AbstractWorkspace.getSlideStartProgress(workspace));
        }

        if (workspace.slideProgress > 1f) {
            workspace.slideProgress = 1f;
        } else if (workspace.slideProgress < 0f) {
            workspace.slideProgress = 0f;
        }

        workspace.invalidate();
        workspace.host.getHostView().invalidate();
    }

    @Override
    public void onStart() {
        AbstractWorkspace.setSlideStartProgress(workspace, workspace.slideProgress);
    }

    @Override
    public void onEnd() {
        // The slide is finished here, or cancelled in onCancel, only in view mode zero.
        if (ViewMode.isModeZero(ViewMode.getCurrentMode())) {
            AbstractWorkspace.finishSlide(workspace, 0);
        }
        workspace.invalidate();
        workspace.host.getHostView().invalidate();
    }

    @Override
    public void onCancel() {
        if (ViewMode.isModeZero(ViewMode.getCurrentMode())) {
            AbstractWorkspace.cancelSlide(workspace, 0);
        }
        workspace.invalidate();
        workspace.host.getHostView().invalidate();
    }
}
