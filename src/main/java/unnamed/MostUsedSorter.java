/*
 * Orders workspace items by status, highest first, and keeps up to nine with a non-zero status as
 * this section's items.
 */
package unnamed;

import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;

public class MostUsedSorter extends ItemSorter {

    public int compare(ItemInfo o1, ItemInfo o2) {
        return compareItems(o1, o2);
    }

    @Override
    public void populate(LauncherApplication app) {
        // Builds the list only while cache is null; after that, populate leaves the existing list
        // as it is.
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
        // Higher status sorts first because o1's status is subtracted from o2's. For example
        // statuses 5 and 2 give 2 - 5 = -3, so the 5 comes first. Equal statuses fall back to
        // collator order of package names.
        return (o1.getIntentAccessor().getStatus() == o2.getIntentAccessor().getStatus())
                ? LauncherUtils.collator.compare(o1.getIntentAccessor().getPackageName(), o2.getIntentAccessor().getPackageName())
                : o2.getIntentAccessor().getStatus() - o1.getIntentAccessor().getStatus();
    }

    @Override
    protected int getSortId() {
        // CacheLoaderThread sends this id as the message what, and PopupHandler compares it with
        // the selected section.
        return 1;
    }

    public String getSortKey() {
        return "mostUsed";
    }
}
