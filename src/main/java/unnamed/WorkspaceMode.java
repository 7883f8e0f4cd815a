package unnamed;

import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.WidgetView;

/**
 * A mode of the home screen pages by its index (ViewMode's numbering): 0 is the normal mode,
 * with page transition effects; the other modes edit the pages and show their grid, and in modes
 * 1 and 3 a tap on a widget shows its delete mark.
 */
public class WorkspaceMode {
    private final int index;

    public WorkspaceMode(int index) {
        this.index = index;
    }

    public boolean isEffectsEnabled() {
        return ViewMode.isModeZero(index);
    }

    public boolean isGridVisible() {
        return ViewMode.isNonZeroMode(index);
    }

    public void onWidgetClick(Workspace workspace, WidgetView view) {
        if (ViewMode.isModeOneOrThree(index)) {
            view.showDeleteImage();
        }
    }
}
