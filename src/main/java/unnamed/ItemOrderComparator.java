package unnamed;

import java.util.Comparator;

/**
 * Orders items by their cell from left to right, then from top to bottom.
 */
public class ItemOrderComparator implements Comparator<ItemData> {
    @Override
    public int compare(ItemData a, ItemData b) {
        if (a.cellX != b.cellX) {
            return a.cellX < b.cellX ? -1 : 1;
        }
        return a.cellY < b.cellY ? -1 : (a.cellY == b.cellY ? 0 : 1);
    }
}
