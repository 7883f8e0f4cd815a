package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

/**
 * Scroll listener of the local theme list; the whole list is loaded at once, so nothing more loads
 * at its end.
 */
public class LocalThemeScrollListener extends EndlessScrollListener {
    final LocalThemeFragment fragment;

    public LocalThemeScrollListener(LocalThemeFragment fragment, BaseCardAdapter adapter) {
        super(adapter);
        this.fragment = fragment;
    }

    @Override
    protected void loadMore() {
    }
}
