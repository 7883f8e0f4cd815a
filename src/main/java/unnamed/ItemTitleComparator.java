/*
 * Orders ItemInfo objects by the package name of their intent, using the shared LauncherUtils
 * collator rather than plain string order.
 */
package unnamed;

import java.util.Comparator;

// 按名称排序
final class ItemTitleComparator implements Comparator{

	ItemTitleComparator(){}

	// 比较名称
	@Override
	public int compare(Object left, Object right){
		return compareItemTitles((ItemInfo) left, (ItemInfo) right);
	}

	public final int compareItemTitles(ItemInfo left, ItemInfo right){
		return LauncherUtils.collator.compare(left.getIntentAccessor().getPackageName(), right.getIntentAccessor().getPackageName());
	}
}
