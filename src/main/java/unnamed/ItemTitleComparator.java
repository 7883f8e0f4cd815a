package unnamed;

import java.util.Comparator;

// 按名称排序
final class ItemTitleComparator implements Comparator{

	ItemTitleComparator(){}

	// 比较名称
	@Override
	public int compare(Object obj, Object obj1){
		return compareItemTitles((ItemInfo) obj, (ItemInfo) obj1);
	}

	public final int compareItemTitles(ItemInfo left, ItemInfo right){
		return LauncherUtils.collator.compare(left.getIntentAccessor().getPackageName(), right.getIntentAccessor().getPackageName());
	}
}
