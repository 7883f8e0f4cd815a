/*
 * Sorts ItemAccessor objects by getStatus from highest to lowest; only when two statuses match
 * does it compare package names with the shared LauncherUtils collator.
 */
package unnamed;

import java.util.Comparator;

// 根据浏览次数排序
final class ViewCountComparator implements Comparator{
        ViewCountComparator() {}
        @Override
        public int compare(Object lhs, Object rhs){
            return compareByViewCount((ItemAccessor) lhs, (ItemAccessor) rhs);
        }
        // 比较
        public final int compareByViewCount(ItemAccessor first, ItemAccessor second){
            return first.getStatus() != second.getStatus() ? (first.getStatus() > second.getStatus() ? -1 : 1) : LauncherUtils.collator.compare(first.getPackageName(), second.getPackageName());
        }
    }
