/*
 * Keeps the theme store's tab marks in step with the TabHost. The new current tab goes to
 * setTabSelected with true. If a previous index is stored (not -1), that tab gets false, the
 * stored index moves to the new tab, and selectTab runs for it. A set new-intent flag is reset
 * after any change.
 */
package unnamed;

import android.widget.TabHost;

import com.qihoo360.ilauncher.theme.activity.ThemeStoreMain;

public class ThemeStoreTabListener implements TabHost.OnTabChangeListener
{
    final ThemeStoreMain store;
    
    public ThemeStoreTabListener(final ThemeStoreMain store) {
        this.store = store;
    }
    
    @Override
    public void onTabChanged(final String tabId) {
        ThemeStoreMain.setTabSelected(this.store, ThemeStoreMain.peekTabHost(this.store).getCurrentTab(), true);
        if (ThemeStoreMain.getCurrentTab(this.store) != -1) {
            ThemeStoreMain.setTabSelected(this.store, ThemeStoreMain.getCurrentTab(this.store), false);
            ThemeStoreMain.setCurrentTab(this.store, ThemeStoreMain.peekTabHost(this.store).getCurrentTab());
            ThemeStoreMain.selectTab(this.store, ThemeStoreMain.getCurrentTab(this.store));
        }
        if (ThemeStoreMain.isFromNewIntent(this.store)) {
            ThemeStoreMain.resetNewIntentFlag(this.store);
        }
    }
}
