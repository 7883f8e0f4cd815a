/*
 * Answers a confirm prompt on a theme list screen. Confirming opens the theme store settings,
 * while cancelling just reloads the list data.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.AbsThemeListActivity;

public class ThemeListLoadingCallback implements ConfirmListener
{
    final AbsThemeListActivity activity;
    
    public ThemeListLoadingCallback(final AbsThemeListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
        this.activity.loadData();
    }
    
    @Override
    public void onConfirm() {
        ThemeStoreSettings.openThemeStoreSettings(this.activity);
    }
}
