/*
 * Assigns each app item a category index as its sort order, and maps category indexes to and from
 * names in packageapp_categories. assignCategories resolves ordinary apps through one scan of the
 * category data file, using keys from AssortTask.getCategoryKey. When the file has no record, it
 * falls back to the icon cache's directory name and then to 0 for system apps. Components matched
 * by isLauncherPackage get fixed indexes instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCategoryManager {
    private final Context context;
    private final PackageMappings iconCache;
    private int categoryCount = -1;

    public AppCategoryManager(Context context) {
        this.context = context;
        categoryCount = this.context.getResources().getStringArray(R.array.packageapp_categories).length;
        iconCache = PackageMappings.getInstance(context.getApplicationContext());
    }

    /**
     * Gives every type-0 item a sort order; -1 remains when nothing resolves, and AssortTask.load
     * treats that as uncategorized. A null or empty collection is ignored.
     */
    public void assignCategories(Collection<ItemInfo> items) {
        if (items != null && items.size() != 0) {
            ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>(items.size());
            ArrayList<ItemInfo> launcherApps = new ArrayList<ItemInfo>(items.size());

            HashMap<String, Integer> catKeys = new HashMap<String, Integer>(items.size());
            HashMap<ItemInfo, String> itemKeys = new HashMap<ItemInfo, String>(items.size());
            for (ItemInfo item : items) {
                if (item.getItemType() == 0) {
                    String packageName = item.intent.getComponent().getPackageName();
                    if (isLauncherPackage(packageName)) {
                        launcherApps.add(item);
                    } else {
                        apps.add(item);

                        String catKey = AssortTask.getCategoryKey(packageName);

                        itemKeys.put(item, catKey);
                        // Each key starts at -1, so keys the scan never matches read back as -1;
                        // apps of one package share a key and a map entry.
                        catKeys.put(catKey, -1);
                    }
                }
            }

            if (apps.size() > 0) {
                // Distinct 0 stores each key's category byte from the data file.
                scanCategories(catKeys, 0);

                for (ItemInfo item : apps) {
                    String key = itemKeys.get(item);
                    int categoryId = catKeys.get(key).intValue();
                    // Example: a system app with no file record and no cache directory ends at 0,
                    // while a non-system app in the same state keeps -1.
                    if (categoryId == -1) {
                        categoryId = categoryFromCache(item);
                        if (categoryId == -1) {
                            if (item.system) {
                                categoryId = 0;
                            }
                        }
                    }

                    item.setSortOrder(categoryId);
                }
            }

            if (launcherApps.size() > 0) {
                for (ItemInfo item : launcherApps) {
                    item.setSortOrder(getCategoryForComponent(item.getIntentComponent()));
                }
            }
        }
    }

    private boolean isLauncherPackage(String packageName) {
        if (packageName.equals("com.qihoo360.ilauncher")) {
            return true;
        }
        if (packageName.startsWith("com.qihoo360.launcher.locktheme.theme")) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the integer resource cat_d, where d is the icon cache's directory name for the
     * component. Returns -1 when either is missing, since getIdentifier yields 0 for an unknown
     * name.
     */
    private int categoryFromCache(ItemInfo item) {
        String categoryDir = iconCache.getDirName(item.intent.getComponent());
        if (categoryDir != null) {
            int resId = context.getResources().getIdentifier("cat_" + categoryDir, "integer",
                    context.getPackageName());
            if (resId > 0) {
                return context.getResources().getInteger(resId);
            }
        }
        return -1;
    }

    /**
     * Fills keys in place from one read of the data file: distinct 1 numbers matched keys 1, 2, 3
     * in record order, and any other value stores the file's index. An empty map skips the file.
     */
    public void scanCategories(Map<String, Integer> keys, int distinct) {
        if (keys.size() != 0) {
            CategoryIndexCallback callback = new CategoryIndexCallback(keys, distinct);
            SmartFolderNameHelper.findCategoryName(context, callback);
        }
    }

    /**
     * Returns -1 for a null or empty name. Otherwise scans until a record's key equals the
     * package's key, and returns CategoryResult's default of 0 if none does.
     */
    public int getCategoryIndex(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        String key = AssortTask.getCategoryKey(packageName);
        return findCategoryIndex(key);
    }

    private int findCategoryIndex(String categoryKey) {
        CategoryResult result = new CategoryResult();
        CategoryNameMatcher callback = new CategoryNameMatcher(this, categoryKey, result);
        SmartFolderNameHelper.findCategoryName(context, callback);
        return result.value;
    }

    /**
     * Out-of-range indexes, including -1, return the generic folder_name string.
     */
    public String getCategoryName(int index) {
        if (index >= 0 && index < categoryCount) {
            return context.getResources().getStringArray(R.array.packageapp_categories)[index];
        }
        return context.getString(R.string.folder_name);
    }

    public String getCategoryNameOrDefault(int index, int elseIndex) {
        if (index >= 0 && index < categoryCount) {
            return getCategoryName(index);
        }
        return getCategoryName(elseIndex);
    }

    public int indexOfCategory(String title) {
        List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.packageapp_categories));
        int index = list.indexOf(title);
        if (index >= 0) {
            return index;
        }
        return -1;
    }

    /**
     * Only the two listed classes of the exact package that isLauncherPackage checks get an index,
     * 1 or 5. Packages with the prefix that isLauncherPackage also checks get 5. Anything else, or
     * a null component, returns -1.
     */
    private int getCategoryForComponent(ComponentName component) {
        int category = -1;
        if (component != null) {
            String packageName = component.getPackageName();
            String className = component.getClassName();
            if (packageName.equals("com.qihoo360.ilauncher")) {
                if ("com.qihoo360.ilauncher.settings.SettingsActivity".equals(className)) {
                    category = 1;
                } else if ("com.qihoo360.ilauncher.theme.activity.ThemeStore".equals(className)) {
                    category = 5;
                }
            } else if (packageName.startsWith("com.qihoo360.launcher.locktheme.theme")) {
                category = 5;
            }
        }
        return category;
    }
}
