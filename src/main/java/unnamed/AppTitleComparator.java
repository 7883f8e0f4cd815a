/*
 * Orders ItemInfo entries by the package names of their intent accessors, using the shared
 * LauncherUtils collator for locale-aware string order.
 */
package unnamed;

import java.util.Comparator;

class AppTitleComparator implements Comparator {
    final LoadedAppsBinder model;

    AppTitleComparator(LoadedAppsBinder model) {
        this.model = model;
    }

    @Override
    public int compare(Object first, Object second) {
        // This is a raw Comparator, so any element that is not an ItemInfo fails here with
        // ClassCastException.
        return compareItems((ItemInfo) first, (ItemInfo) second);
    }

    public int compareItems(ItemInfo from, ItemInfo to) {
            return LauncherUtils.collator.compare(from.getIntentAccessor().getPackageName(), to.getIntentAccessor().getPackageName());
    }
}
