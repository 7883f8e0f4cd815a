/*
 * Sorts ItemInfo entries with visible items before hidden ones. Among items of equal status it
 * orders by package name using the shared collator; otherwise the higher status comes first.
 */
package unnamed;

import java.util.Comparator;

final class AppInfoComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return compareAppInfo((ItemInfo) a, (ItemInfo) b);
    }

    public final int compareAppInfo(ItemInfo a, ItemInfo b) {
        if (a.getDbAccessor().isHidden() != b.getDbAccessor().isHidden()) {
            return a.getDbAccessor().isHidden() ? 1 : -1;
        } else if(a.getIntentAccessor().getStatus() == b.getIntentAccessor().getStatus()){
            return LauncherUtils.collator.compare(a.getIntentAccessor().getPackageName(), b.getIntentAccessor().getPackageName());
        } else {
        	// The order is descending by status: statuses 3 and 1 give -1, so the status-3 item
        	// sorts first.
        	return a.getIntentAccessor().getStatus() > b.getIntentAccessor().getStatus() ? -1 : 1;
        }
    }
}
