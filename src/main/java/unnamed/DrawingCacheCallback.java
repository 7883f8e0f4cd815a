/*
 * Per-page drawing cache policy for the workspace's child cache visitor. The hooks read the
 * manager's cacheMode and the workspace state to decide whether each CellLayout page caches itself
 * as a whole (mode 1), caches its children (any other mode), or has caching turned off. The
 * manager must set cacheMode before onViewChanged or onViewCached runs.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;

class DrawingCacheCallback extends ChildCacheVisitor {
    final DrawingCacheManager mgr;

    DrawingCacheCallback(DrawingCacheManager mgr) {
        super(mgr.workspace);
        this.mgr = mgr;
    }

    @Override
    protected boolean isCacheAllowed(boolean shouldCache) {
        // Caching is refused whenever isFreeMemoryBelowPercent(25) reports true, even if the
        // caller asked for it.
        return shouldCache && !LauncherPreferences.isFreeMemoryBelowPercent(25);
    }

    @Override
    protected void onViewChanged(int index, View view) {
        if (mgr.workspace.isCacheEnabled()) {
            if (mgr.cacheMode == 1) {
                ((CellLayout) view).setSelfDrawCacheEnabled();
            } else {
                ((CellLayout) view).setChildrenDrawCacheEnabled();
            }
        } else {
            ((CellLayout) view).setAllDrawCacheDisabled();
        }
    }

    @Override
    protected void onViewVisible(int index, View view) {
        // While scrolling, only pages the workspace reports visible get child caches; every other
        // page, and every page when not scrolling, has all caches disabled.
        if (mgr.workspace.isScrolling() && mgr.workspace.isScreenVisible(index)) {
            ((CellLayout) view).setChildrenDrawCacheEnabled();
        } else {
            ((CellLayout) view).setAllDrawCacheDisabled();
        }
    }

    @Override
    protected void onViewCached(int index, View view) {
        // Caches are built eagerly only when both Flags are false and the workspace is idle with
        // caching enabled; getDrawingCache(true) forces each cache to be built now.
        if (!Flags.pending && !Flags.loaded) {
            if (mgr.workspace.isIdle() && mgr.workspace.isCacheEnabled()) {
                final CellLayout layout = (CellLayout) view;
                if (mgr.cacheMode == 1) {
                    layout.setSelfDrawCacheEnabled();
                    layout.getDrawingCache(true);
                } else {
                    layout.setChildrenDrawCacheEnabled();
                    final int childCount2 = layout.getChildCount();
                    for (int j = 0; j < childCount2; j++) {
                        final View child = layout.getChildAt(j);
                        if (child != null) {
                            child.getDrawingCache(true);
                        }
                    }
                }
            }
        }
    }
}
