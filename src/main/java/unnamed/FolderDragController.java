/*
 * Implements the reorder callbacks for a folder grid. It translates between grid positions and
 * pixel coordinates and persists moved items. Coordinate methods read column count, cell size,
 * spacing and first visible position through UserFolder's static accessors. They add the first
 * visible child's top so that partly scrolled rows line up. onItemMoved saves every shifted item
 * to FavoritesDb after the folder info accepts the move, and onReorderComplete redraws the folder
 * icon and refreshes the adapter.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderDragController extends ReorderController {
    
    final UserFolder folder;
    
    public FolderDragController(UserFolder folder) {
        this.folder = folder;
    }
    
    @Override
    public void onReorderComplete() {
        folder.getFolderIcon().invalidate();
        UserFolder.getContentAdapter(folder).notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Only a successful move is saved. Each slot between the two positions shifted, so each
        // gets its new position written: moving 2 to 5 saves items 2, 3, 4 and 5.
        if (UserFolder.getFolderInfo(folder).moveItem(from, to)) {
            // items were rearranged, so persist this
            int min = Math.min(from, to);
            int max = Math.max(from, to);
            for (int i = min; i <= max; i++) {
                FolderInfo fi = UserFolder.getFolderInfo(folder);
                ItemData item = fi.getItem(i).getItem();
                FavoritesDb.addOrUpdateItem(
                    folder.getContext(), item, fi.getFolderId());
            }
        }
    }

    @Override
    public boolean isValidPosition(int position) {
        // A position equal to getItemCount is accepted, so a drop just past the last counted slot
        // is valid.
        return position <= getItemCount();
    }

    @Override
    public int[] getCellOffset(int position) {
        // x is the column times (cell width + spacing), added to the cell left. y uses the row
        // relative to the first visible position, with integer division. Example: with 4 columns,
        // position 9 and first visible 4, the column is 1 and the row is (9 - 4) / 4 = 1.
        return new int[] {
            UserFolder.getCellLeft(folder) +
                position % UserFolder.getColumns(folder) * (UserFolder.getCellWidth(folder) + UserFolder.getCellSpacingX(folder)),
            UserFolder.getGridTop(folder) + isDragAtEnd() +
                (position - UserFolder.getContentGrid(folder).getFirstVisiblePosition()) / UserFolder.getColumns(folder) *
                    (UserFolder.getCellHeight(folder) + UserFolder.getVerticalSpacing(folder))
        };
    }

    @Override
    public int[] getCellCoords(int position) {
        // Same formula as getCellOffset.
        return new int[] {
            UserFolder.getCellLeft(folder) +
                    position % UserFolder.getColumns(folder) *
                    (UserFolder.getCellWidth(folder) + UserFolder.getCellSpacingX(folder)),
            UserFolder.getGridTop(folder) + isDragAtEnd()
                    + (position - UserFolder.getContentGrid(folder).getFirstVisiblePosition()) /
                            UserFolder.getColumns(folder) *
                            (UserFolder.getCellHeight(folder) + UserFolder.getVerticalSpacing(folder))
        };
    }

    @Override
    public Integer findTargetAt(int x, int y) {
        // Inverse of the coordinate methods, but it takes the column count from getColumnCountOf.
        // Division truncates toward zero, so an offset of -10 over a 100-pixel row still yields
        // row 0.
        return (y - isDragAtEnd() - UserFolder.getGridTop(folder))
                / (UserFolder.getCellHeight(folder) + UserFolder.getVerticalSpacing(folder)) *
                        UserFolder.getColumnCountOf(folder) +
                        (x - UserFolder.getCellLeft(folder))
                        / (UserFolder.getCellWidth(folder) + UserFolder.getCellSpacingX(folder)) +
                        UserFolder.getContentGrid(folder).getFirstVisiblePosition();
    }

    @Override
    public View getViewAt(int position) {
        // Grid children cover only visible positions, hence the subtraction. An off-screen
        // position gives null from getChildAt.
        return UserFolder.getContentGrid(folder).getChildAt(
                position - UserFolder.getContentGrid(folder).getFirstVisiblePosition());
    }

    @Override
    public int getItemCount() {
        return UserFolder.getContentGrid(folder).getCount() - 2;
    }

    @Override
    public int getPositionOf(View child) {
        // Linear scan of the visible children. It returns -1 when the view is not among them.
        int first = UserFolder.getContentGrid(folder).getFirstVisiblePosition();
        int count = UserFolder.getContentGrid(folder).getChildCount();
        for (int i = 0; i < count; i++) {
            if (UserFolder.getContentGrid(folder).getChildAt(i) == child) {
                return first + i;
            }
        }
        return -1;
    }

    /**
     * Returns the top of the first visible child, or 0 when the grid or that child is absent, so
     * row math follows partial scrolls.
     */
    private int isDragAtEnd() {
        View child;
        return UserFolder.getContentGrid(folder) != null &&
                (child = UserFolder.getContentGrid(folder).getChildAt(0)) != null ?
                        child.getTop() : 0;
    }
    
}
