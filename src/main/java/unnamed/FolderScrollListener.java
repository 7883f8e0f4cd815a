/*
 * While a drag is active, repairs the grid's children each time the first visible position
 * changes. Every visible slot is made visible and restored by the drag helper at its drag-adjusted
 * index. Then one child chosen as the blank is hidden. Calls with an unchanged first position
 * return immediately and touch nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderScrollListener implements AbsListView.OnScrollListener {
    
    final UserFolder folder;
    
    private int firstVisibleItem;
    
    public FolderScrollListener(UserFolder folder) {
        this.folder = folder;
        firstVisibleItem = 0;
    }
    
    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (firstVisibleItem != first) {
            firstVisibleItem = first;
        } else {
            return;
        }
        
        if (folder.dragHelper.isDragActive()) {
            // Reset views
            boolean lastEmpty = false, firstEmpty = false;

            for (int i = 0, realIndex = 0; i < visible; i++) {
                realIndex = i + first;
                // The drag helper may shift the index, so realIndex can differ from the plain
                // on-screen position.
                realIndex = folder.dragHelper.adjustForDrag(realIndex);

                // These flags record whether an adjusted index hit 0 or equalled the visible
                // count, and they decide where the blank goes.
                if (realIndex == 0) firstEmpty = true;
                else if (realIndex == visible) lastEmpty = true;

                View child = UserFolder.getContentGrid(folder).getChildAt(realIndex - first);
                if (child == null) {
                    // we have fewer views created than total cells
                    child = UserFolder.getContentAdapter(folder).getView(realIndex, null, null);
                }
                if (child != null) {
                    child.setVisibility(View.VISIBLE);
                    folder.dragHelper.restoreView(child, realIndex);
                }
            }

            // Stays -1 when both flags are set or when only firstEmpty is unset. Example: first 8,
            // visible 12 and lastEmpty false give 13 + 8 = 21 before drag adjustment.
            int blankPosition = -1;

            if (!lastEmpty) {
                // add blank view at end
                blankPosition = visible + 1;
            } else if (!firstEmpty) {
                // add blank view at beginning
                blankPosition = -1;
            }

            blankPosition = folder.dragHelper.adjustForDrag(blankPosition + first);
            View blank = UserFolder.getContentGrid(folder).getChildAt(blankPosition - first);
            // getChildAt returns null when the index is outside the created children, and then
            // nothing is hidden.
            if (blank != null) {
                blank.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
}
