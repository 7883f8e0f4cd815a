/*
 * Completion callback for loading another page of rank wallpapers: on success the fragment adds
 * the new items, and on failure it shows the loader's message.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperRankFragment;

public class RankLoadMoreCallback
    implements LoadResultListener
{

    final WallpaperRankFragment fragment;

    public RankLoadMoreCallback(WallpaperRankFragment wallpaperrankfragment)
    {
        super();
        fragment = wallpaperrankfragment;
    }

    public void onResult(boolean result)
    {
        if(result)
        	WallpaperRankFragment.onMoreLoaded(fragment);
        else
        	fragment.showMessage(fragment.loader.getMessage());
        // Runs after both outcomes, so the list can try loading more again after a failure.
        WallpaperRankFragment.getListView(fragment).setCanloadmore(true);
    }
}
