package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.OnlineThemeFragment;

/**
 * Receives the banners request of the online tab: 11 fills the banners and goes on loading the
 * first page; 12 (failure) lets the next load ask again.
 */
public class BannerResultHandler extends Handler {
    final OnlineThemeFragment fragment;

    public BannerResultHandler(OnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        OnlineThemeFragment.setBannersLoading(fragment, false);
        if (msg.what == 11 && msg.obj instanceof ThemeSubjectList && ((ThemeSubjectList) msg.obj).subjects != null) {
            OnlineThemeFragment.setBannersLoaded(fragment, true);
            OnlineThemeFragment.runFillBanners(fragment, (ThemeSubjectList) msg.obj);
            fragment.loadMore();
        } else {
            fragment.onLoadError();
        }
    }
}
