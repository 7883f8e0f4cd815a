/*
 * Gives folder animations the icon bounds of a TaskManagerView and a hook for when animation
 * starts and ends. Ending an animation turns image-only mode off on the icon view and shows the
 * delete image.
 */
package unnamed;

import android.graphics.Rect;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

public class DragListener implements FolderAnimationHost {

    final TaskManagerView view;

    public DragListener(TaskManagerView v) {
        view = v;
    }

    @Override
    public void updateBounds(Rect rect) {
        // Centres the icon square in the cell: a cell width of 100 and an icon size of 60 give
        // left 20 and right 80, with top taken from iconPaddingTop.
        rect.left = (view.cellSize[0] - view.iconSize) / 2;
        rect.top = view.iconPaddingTop;
        rect.right = rect.left + view.iconSize;
        rect.bottom = rect.top + view.iconSize;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void setAnimating(boolean animating) {
        TaskManagerView.iconViewOf(view).setImageOnly(animating);
        if (animating == false) {
            view.showDeleteImage();
        }
    }

}
