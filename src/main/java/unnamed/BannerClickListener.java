package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.OnlineThemeFragment;

/**
 * Opens the banner whose entry is the clicked view's tag.
 */
public class BannerClickListener implements View.OnClickListener {
    final OnlineThemeFragment fragment;

    public BannerClickListener(OnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ThemeSubjectEntry) {
            OnlineThemeFragment.runOpenBanner(fragment, (ThemeSubjectEntry) tag);
        }
    }
}
