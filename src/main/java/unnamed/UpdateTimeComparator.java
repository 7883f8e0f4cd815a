package unnamed;

import java.util.Comparator;

// 根据更新的时间比较
final class UpdateTimeComparator implements Comparator{

        UpdateTimeComparator(){}
        @Override
        public int compare(Object obj, Object obj1){
            return compareByUpdateTime((ItemAccessor) obj, (ItemAccessor) obj1);
        }

        // 最近时间更新的排在前面
        public final int compareByUpdateTime(ItemAccessor itemaccessor, ItemAccessor itemaccessor1){
            int i = itemaccessor.getRowId() != itemaccessor1.getRowId() ? (itemaccessor.getRowId() > itemaccessor1.getRowId() ? -1 : 1) : LauncherUtils.collator.compare(itemaccessor.getPackageName(), itemaccessor1.getPackageName());
            return i;
        }
    }
