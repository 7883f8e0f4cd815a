/*
 * Orders workspace items by start time, latest first, and keeps up to nine with a non-zero status.
 */
package unnamed;

import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;

public class RecentlyUsedSorter extends ItemSorter {

    public int compare(ItemInfo o1, ItemInfo o2) {
        return compareItems(o1, o2);
    }

    @Override
    public void populate(LauncherApplication app) {
        // Builds the list only while cache is null; after that, populate leaves it unchanged.
        if (cache == null) {
            final ArrayList<ItemInfo> infos = app.getLauncherModel().getWorkspaceItems();

            HideAppsManager.filterHideApps(app, infos);

            Collections.sort(infos, this);

            cache = new ArrayList<ItemAccessor>(9);
            for (ItemInfo si : infos) {
                if (cache.size() >= 9) {
                    break;
                }

                if (si.getIntentAccessor().getStatus() != 0) {
                    cache.add(si.getIntentAccessor());
                }
            }
        }
    }

    public int compareItems(ItemInfo o1, ItemInfo o2) {
        // Later start times come first. For example times 2000 and 1000 return -1, so the 2000
        // item leads. Equal times fall back to collator order of package names.
        return (o1.getIntentAccessor().getStartTime() == o2.getIntentAccessor().getStartTime())
                ? LauncherUtils.collator.compare(o1.getIntentAccessor().getPackageName(), o2.getIntentAccessor().getPackageName())
                : (o1.getIntentAccessor().getStartTime() > o2.getIntentAccessor().getStartTime() ? -1 : 1);
    }

    @Override
    protected int getSortId() {
        // CacheLoaderThread sends sort id 2 as the message what for this section.
        return 2;
    }

    public String getSortKey() {
        return "recentlyUsed";
    }
}
