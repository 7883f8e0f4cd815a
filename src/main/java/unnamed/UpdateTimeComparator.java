/*
 * Sorts ItemAccessor objects by getRowId in descending order, so a row id of 9 comes before 4;
 * equal row ids fall back to collator order of package names.
 */
package unnamed;

import java.util.Comparator;

// 根据更新的时间比较
final class UpdateTimeComparator implements Comparator{

        UpdateTimeComparator(){}
        @Override
        public int compare(Object left, Object right){
            return compareByUpdateTime((ItemAccessor) left, (ItemAccessor) right);
        }

        // 最近时间更新的排在前面
        public final int compareByUpdateTime(ItemAccessor left, ItemAccessor right){
            return left.getRowId() != right.getRowId() ? (left.getRowId() > right.getRowId() ? -1 : 1) : LauncherUtils.collator.compare(left.getPackageName(), right.getPackageName());
        }
    }
