package unnamed;

import java.util.Comparator;

/**
 * Hidden apps go last. Then higher weight comes first (weight 5 before 2), and equal weights sort
 * by title with the shared collator.
 */
final class AppInfoComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return compareAppInfo((ItemInfo) a, (ItemInfo) b);
    }

    public final int compareAppInfo(ItemInfo a, ItemInfo b) {
        if (a.getAppInfo().isHidden() != b.getAppInfo().isHidden()) {
            return a.getAppInfo().isHidden() ? 1 : -1;
        } else if(a.getAppInfo().getWeight() == b.getAppInfo().getWeight()){
            return LauncherUtils.collator.compare(a.getAppInfo().getTitle(), b.getAppInfo().getTitle());
        } else {
        	return a.getAppInfo().getWeight() > b.getAppInfo().getWeight() ? -1 : 1;
        }
    }
}
