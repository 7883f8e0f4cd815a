package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

/**
 * On each start of the local tab: takes the signed-in user; after the first show the header is
 * redrawn (message 3), the first show draws it when the themes are listed.
 */
public class AccountInfoStartCallback implements ThemeInfoListener {
    final LocalThemeFragment fragment;

    public AccountInfoStartCallback(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThemeInfo(int resultCode, UserInfo userInfo) {
        boolean loggedIn = resultCode == 1 && userInfo != null && userInfo.isLoggedIn();
        LocalThemeFragment.setUserInfo(fragment, loggedIn ? userInfo : null);
        LocalThemeFragment.setLoggedIn(fragment, loggedIn);
        if (LocalThemeFragment.isFirstShow(fragment)) {
            LocalThemeFragment.setFirstShow(fragment, false);
        } else {
            LocalThemeFragment.handlerOf(fragment).sendEmptyMessage(3);
        }
    }
}
