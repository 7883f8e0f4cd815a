/*
 * Completion callback for a full refresh of the rank list that takes the fragment out of its
 * loading state and into either the list view or the error view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperRankFragment;

public class RankRefreshCallback
    implements LoadResultListener
{

    final WallpaperRankFragment fragment;

    public RankRefreshCallback(WallpaperRankFragment wallpaperrankfragment)
    {
        super();
        fragment = wallpaperrankfragment;
    }

    public void onResult(boolean result)
    {
    	// Loading ends first for both outcomes, so the spinner does not stay up after a result.
    	WallpaperRankFragment.getLoadingView(fragment).stopLoading();
    	WallpaperRankFragment.setLoading(fragment, false);
        if(result)
        {
        	WallpaperRankFragment.onRefreshed(fragment);
        	WallpaperRankFragment.setLoaded(fragment, true);
        	WallpaperRankFragment.getListView(fragment).setCanloadmore(true);
        	WallpaperRankFragment.getErrorView(fragment).setVisibility(View.GONE);
        } else
        {
        	fragment.showMessage(fragment.loader.getMessage());
        	// After a failed refresh, load-more stays off until a later successful refresh turns
        	// it back on.
        	WallpaperRankFragment.getListView(fragment).setCanloadmore(false);
        	WallpaperRankFragment.getErrorView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
