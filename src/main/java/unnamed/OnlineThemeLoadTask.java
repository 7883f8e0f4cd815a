/*
 * Endless-scroll listener for an online theme fragment whose loadMore hook calls the fragment's
 * loadMore.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsOnlineThemeFragment;

public class OnlineThemeLoadTask extends EndlessScrollListener {

    final AbsOnlineThemeFragment fragment;

    public OnlineThemeLoadTask(AbsOnlineThemeFragment fragment, BaseCardAdapter adapter) {
        super(adapter);
        this.fragment = fragment;
    }

    @Override
    protected void loadMore() {
        fragment.loadMore();
    }

}
