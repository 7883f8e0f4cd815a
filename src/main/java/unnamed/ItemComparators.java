/*
 * Holds one shared instance of each item comparator, all built by the static initializer when the
 * class loads. The title comparator and the last two take ItemInfo; the launch, view and update
 * comparators take ItemAccessor.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparators{
	// 比较器定义
	public static final Comparator<ItemInfo> titleComparator;
	public static final Comparator<ItemAccessor> launchCountComparator;
	public static final Comparator<ItemAccessor> viewCountComparator;
	public static final Comparator<ItemAccessor> updateTimeComparator;
	public static final Comparator<ItemInfo> defaultItemComparator;
	public static final Comparator<ItemInfo> categoryComparator;

	static {
		titleComparator = new ItemTitleComparator();
		launchCountComparator = new LaunchCountComparator();
		viewCountComparator = new ViewCountComparator();
		updateTimeComparator = new UpdateTimeComparator();
		defaultItemComparator = new AppInfoComparator();
		categoryComparator = new ItemComparator();
	}

}
