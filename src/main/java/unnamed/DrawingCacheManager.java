/*
 * Holds the cache mode and workspace that the callbacks it creates read through package fields.
 * updateDrawingCache picks mode 1 for a reversed overview effect and 0 otherwise, and in mode 0 it
 * turns off the drawing cache of every workspace child.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.AbstractWorkspace;

public class DrawingCacheManager {
    public DrawingCacheManager(AbstractWorkspace workspace) {
        super();
        this.workspace = workspace;
        cacheMode = 0;
    }

    int cacheMode;
    AbstractWorkspace workspace;

    public ChildCacheVisitor createCallback() {
        return new DrawingCacheCallback(this);
    }

    public void updateDrawingCache(OverviewEffect overviewEffect) {
        if (overviewEffect != null && overviewEffect.isReversed()) {
            cacheMode = 1;
        } else {
            cacheMode = 0;
        }

        if (cacheMode != 1) {
            int childCount = workspace.getChildCount();
            for (int i = 0; i < childCount; i++) {
                workspace.getChildAt(i).setDrawingCacheEnabled(false);
            }
        }
    }
}
