/*
 * Orders theme items by meta timestamp, larger first, and equal timestamps compare as 0. As a raw
 * Comparator it casts both arguments to ThemeItem2, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final class VersionComparator implements Comparator
{
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareVersions((ThemeItem2)o, (ThemeItem2)o2);
    }
    
    public final int compareVersions(final ThemeItem2 themeItem2, final ThemeItem2 themeItem3) {
        if (themeItem2.getMeta().timestamp == themeItem3.getMeta().timestamp) {
            return 0;
        }
        if (themeItem2.getMeta().timestamp > themeItem3.getMeta().timestamp) {
            return -1;
        }
        return 1;
    }
}
