/*
 * Orders workspace items by row id, highest first, and fills up to nine entries. Disabled items
 * with a positive row id go in first, then other items with a positive row id that are not already
 * in the list.
 */
package unnamed;

import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;

public class RecentlyInstalledSorter extends ItemSorter {

    public int compare(ItemInfo o1, ItemInfo o2) {
        return compareItems(o1, o2);
    }

    @Override
    public void populate(LauncherApplication app) {
        if (cache == null) {
            final ArrayList<ItemInfo> infos = app.getLauncherModel().getWorkspaceItems();

            HideAppsManager.filterHideApps(app, infos);

            Collections.sort(infos, this);

            cache = new ArrayList<ItemAccessor>(9);
            for (ItemInfo si : infos) {
                if (cache.size() >= 9) {
                    break;
                }

                // The first pass keeps only disabled items with a positive row id, in sorted
                // order.
                if (!si.getIntentAccessor().isEnabled() && si.getIntentAccessor().getRowId() > 0) {
                    cache.add(si.getIntentAccessor());
                }
            }

            // The second pass tops the list up with the remaining positive row ids, skipping any
            // already present (checked by equals). For example three disabled matches leave room
            // for six more.
            if (cache.size() < 9) {
                for (ItemInfo si : infos) {
                    if (cache.size() >= 9) {
                        break;
                    }

                    if (si.getIntentAccessor() == null) {
                        continue;
                    }

                    if (si.getIntentAccessor().getRowId() > 0 && !cache.contains(si.getIntentAccessor())) {
                        cache.add(si.getIntentAccessor());
                    }
                }
            }
        }
    }

    public int compareItems(ItemInfo o1, ItemInfo o2) {
        // Larger row ids come first, and equal row ids fall back to collator order of package
        // names.
        return (o1.getIntentAccessor().getRowId() == o2.getIntentAccessor().getRowId())
                ? LauncherUtils.collator.compare(o1.getIntentAccessor().getPackageName(), o2.getIntentAccessor().getPackageName())
                : (o1.getIntentAccessor().getRowId() > o2.getIntentAccessor().getRowId() ? -1 : 1);
    }

    @Override
    protected int getSortId() {
        // CacheLoaderThread sends sort id 0 for this section.
        return 0;
    }

    public String getSortKey() {
        return "recentlyInstalled";
    }
}
