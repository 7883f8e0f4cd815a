/*
 * Process-wide singleton over the launcher service repository that turns its callbacks into
 * listener calls and caches the current theme list. getCurrentTheme answers from the cache when
 * set, otherwise fetches through CurrentThemeCallback, which fills or clears the cache.
 * setCurrentTheme and selectTheme update the cache before calling the repository, and each
 * repository call takes a callback object from this package.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ThemeManager {
    private final LauncherServiceManager repository;
    private static ThemeManager instance = null;
    ParcelableStringList themeList = null;

    private ThemeManager(Context context) {
        // Only the Context passed by the first getInstance call is used.
        repository = LauncherServiceManager.getInstance(context);
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    public void loadThemeNames(StringResultListener listener) {
        repository.getSelectedPackageAsync(new SetThemeCallback(this, listener));
    }

    public void loadThemeData(String themeName, StringResultListener listener) {
        repository.removeEntryAsync(themeName, new ApplyNamedCallback(this, listener, themeName));
    }

    public void loadThemeList(ThemeInfoListener listener) {
        repository.getCurrentWidgetAsync(new ThemeInfoCallback(this, listener));
    }

    public void getCurrentTheme(CurrentThemeListener listener) {
        if (themeList != null) {
            listener.onThemeResult(1, themeList);
        } else {
            repository.getDefaultEntryAsync(new CurrentThemeCallback(this, listener));
        }
    }

    public void setCurrentTheme(ParcelableStringList themeList) {
        this.themeList = themeList;
        repository.saveEntryAsync(themeList, new ReconnectCallback(this));
    }

    public void selectTheme(String themeName) {
        if (themeList != null) {
            List<String> themes = themeList.getItems();
            if (themes != null) {
                // Changes the cached list in place, so a following getCurrentTheme sees the added
                // name without asking the repository.
                themes.add(themeName);
            }
        }
        repository.deleteEntryAsync(themeName, new RefreshCallback(this));
    }

    public void clearCurrentTheme() {
        themeList = null;
    }
}
