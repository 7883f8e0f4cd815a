package unnamed;

import android.view.View;

/**
 * Reorders the items of a grid while one of them is dragged: the dragged item's slot is the gap,
 * and as the finger moves over another slot the items between slide one slot over so that the gap
 * follows the finger. A drop moves the item to the gap's position. Subclasses map positions to
 * views and pixel coordinates and save the move.
 */
public abstract class ReorderController {
    /** The slot the dragged item came from, -1 when no drag is running. */
    private int dragPosition = -1;
    /** The slot the dragged item would drop into now. */
    private int gapPosition = -1;

    public abstract void onReorderComplete();

    public abstract void onItemMoved(int from, int to);

    public abstract boolean isValidPosition(int position);

    public abstract int[] getCellOffset(int position);

    public abstract int[] getCellCoords(int position);

    public abstract Integer findTargetAt(int x, int y);

    public abstract View getViewAt(int position);

    public abstract int getItemCount();

    public abstract int getPositionOf(View child);

    /** A drag starts from this slot; the gap is there. */
    public void setPositions(int position, boolean animate) {
        dragPosition = position;
        gapPosition = position;
    }

    /**
     * The finger is at (x, y): the gap moves to the slot under it, if that slot is valid (the slot
     * just past the last item is, see isValidPosition).
     */
    public void updateDragTarget(int x, int y) {
        if (dragPosition < 0) {
            return;
        }
        Integer target = findTargetAt(x, y);
        if (target != null && target >= 0 && isValidPosition(target)) {
            moveGapTo(target);
        }
    }

    /** The slot a drop at (x, y) goes to: the slot under it, or the end of the grid. */
    public int resolveTarget(int x, int y) {
        Integer target = findTargetAt(x, y);
        int count = getItemCount();
        if (target == null || target < 0 || !isValidPosition(target) || target > count) {
            return count;
        }
        return target;
    }

    /** The dragged item left the grid: the gap goes to the last slot. */
    public void moveToEnd() {
        if (dragPosition >= 0) {
            moveGapTo(Math.max(0, getItemCount() - 1));
        }
    }

    /** The item is dropped: it moves from its slot to the gap, and the views return to place. */
    public void onDrop(int x, int y, int cellX, int cellY, View draggedView) {
        int from = dragPosition;
        int to = gapPosition;
        resetViews();
        dragPosition = -1;
        gapPosition = -1;
        if (from >= 0 && to >= 0 && from != to) {
            onItemMoved(from, to);
        }
    }

    public void cancelDrag() {
        resetViews();
        dragPosition = -1;
        gapPosition = -1;
    }

    public boolean isDragActive() {
        return dragPosition >= 0;
    }

    /** The item whose view shows in this slot while the gap is moved: the inverse of the shift. */
    public int adjustForDrag(int slot) {
        if (dragPosition < 0 || slot == gapPosition) {
            return dragPosition < 0 ? slot : dragPosition;
        }
        if (dragPosition < gapPosition && slot >= dragPosition && slot < gapPosition) {
            return slot + 1;
        }
        if (dragPosition > gapPosition && slot > gapPosition && slot <= dragPosition) {
            return slot - 1;
        }
        return slot;
    }

    /** A view the grid made again (after a scroll) is shifted like the item it shows. */
    public void restoreView(View view, int position) {
        translate(view, position, shownSlotOf(position));
    }

    private int shownSlotOf(int p) {
        if (dragPosition < gapPosition && p > dragPosition && p <= gapPosition) {
            return p - 1;
        }
        if (dragPosition > gapPosition && p < dragPosition && p >= gapPosition) {
            return p + 1;
        }
        return p;
    }

    /** Every view between the drag slot and the target shifts one slot toward the drag slot. */
    private void moveGapTo(int target) {
        if (target == gapPosition) {
            return;
        }
        gapPosition = target;
        int count = getItemCount();
        for (int p = 0; p < count; p++) {
            if (p == dragPosition) {
                continue;
            }
            translate(getViewAt(p), p, shownSlotOf(p));
        }
    }

    private void translate(View view, int position, int shownAt) {
        if (view == null) {
            return;
        }
        int[] from = getCellCoords(position);
        int[] to = getCellCoords(shownAt);
        view.setTranslationX(to[0] - from[0]);
        view.setTranslationY(to[1] - from[1]);
    }

    private void resetViews() {
        int count = getItemCount();
        for (int p = 0; p < count; p++) {
            View view = getViewAt(p);
            if (view != null) {
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        }
    }
}
