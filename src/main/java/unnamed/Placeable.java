package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.screens.Workspace;

/**
 * An item a package apps task moves, with the cell it had when the task started.
 */
abstract class Placeable<T extends ItemData> {
    final T item;
    final int screen;
    final int cellX;
    final int cellY;

    Placeable(T item) {
        this.item = item;
        this.screen = item.screen;
        this.cellX = item.cellX;
        this.cellY = item.cellY;
    }

    /** Moves the item's view to cell xy of the page and saves the new position. */
    void place(Workspace workspace, View view, int screen, int[] xy) {
        item.screen = screen;
        item.cellX = xy[0];
        item.cellY = xy[1];
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            workspace.addInScreen(view, screen, xy[0], xy[1], item.spanX, item.spanY, false);
        }
        FavoritesDb.addOrUpdateItemAt(workspace.getContext(), item, -100L, screen, xy[0], xy[1]);
    }
}
