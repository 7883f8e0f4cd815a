/*
 * Confirm listener for an online theme fragment: confirming opens the theme store settings, and
 * cancelling calls the fragment's loadMore.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsOnlineThemeFragment;

public class OnlineThemeCallback implements ConfirmListener {

    final AbsOnlineThemeFragment fragment;

    public OnlineThemeCallback(AbsOnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ThemeStoreSettings.openThemeStoreSettings(fragment.activity);
    }

    @Override
    public void onCancel() {
        fragment.loadMore();
    }

}
