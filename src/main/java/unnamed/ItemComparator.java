/*
 * Orders items by grid position: screen first, then cellY, then cellX. Items at the same position
 * compare as 0.
 */
package unnamed;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return compareItems((ItemInfo) a, (ItemInfo) b);
    }

    public final int compareItems(ItemInfo a, ItemInfo b) {
        if (a.screen != b.screen) {
            // The subtraction gives the sign directly: screens 2 and 5 give -3, so screen 2 sorts
            // first.
            return a.screen - b.screen;
        }
        if (a.cellY != b.cellY) {
            return a.cellY - b.cellY;
        }
        if (a.cellX != b.cellX) {
            return a.cellX - b.cellX;
        }
        return 0;
    }
}
