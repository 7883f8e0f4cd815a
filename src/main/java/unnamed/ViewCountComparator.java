package unnamed;

import java.util.Comparator;

// 根据浏览次数排序
final class ViewCountComparator implements Comparator{
        ViewCountComparator() {}
        @Override
        public int compare(Object obj, Object obj1){
            return compareByViewCount((ItemAccessor) obj, (ItemAccessor) obj1);
        }
        // 比较
        public final int compareByViewCount(ItemAccessor itemaccessor, ItemAccessor itemaccessor1){
            int i = itemaccessor.getStatus() != itemaccessor1.getStatus() ? (itemaccessor.getStatus() > itemaccessor1.getStatus() ? -1 : 1) : LauncherUtils.collator.compare(itemaccessor.getPackageName(), itemaccessor1.getPackageName());
            return i;
        }
    }
