package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

/**
 * Takes the signed-in user the launcher service reports and has the local tab redraw its header
 * (message 3).
 */
public class AccountInfoRefreshCallback implements ThemeInfoListener {
    final LocalThemeFragment fragment;

    public AccountInfoRefreshCallback(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThemeInfo(int resultCode, UserInfo userInfo) {
        boolean loggedIn = resultCode == 1 && userInfo != null && userInfo.isLoggedIn();
        LocalThemeFragment.setUserInfo(fragment, loggedIn ? userInfo : null);
        LocalThemeFragment.setLoggedIn(fragment, loggedIn);
        LocalThemeFragment.handlerOf(fragment).sendEmptyMessage(3);
    }
}
