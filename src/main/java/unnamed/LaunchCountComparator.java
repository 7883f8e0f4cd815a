/*
 * Sorts ItemAccessor objects by getStartTime, larger values first. Ties are broken by package name
 * through the shared collator, so items with equal values fall in alphabetical order.
 */
package unnamed;

import java.util.Comparator;

// 根据启动的次数排序
final class LaunchCountComparator implements Comparator{

	LaunchCountComparator() {}

	// 比较两个应用窗口的启动次数
	@Override
	public int compare(Object left, Object right){
		return compareByLaunchCount((ItemAccessor) left, (ItemAccessor) right);
	}

	// 按启动次数排序
	public final int compareByLaunchCount(ItemAccessor left, ItemAccessor right){
		return (left.getStartTime() != right.getStartTime()) ? (left.getStartTime() > right.getStartTime() ? -1 : 1) : LauncherUtils.collator.compare(left.getPackageName(), right.getPackageName());
	}
}
