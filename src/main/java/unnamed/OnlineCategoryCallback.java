/*
 * Listener for the online category fragment's load. On success it clears the loading flag, stops
 * the loading view, shows the list and hands the fragment's load state to the banners. A failed
 * result changes nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

public class OnlineCategoryCallback implements LoadResultListener {

    final WallpaperOnlineCategoryFragment fragment;

    public OnlineCategoryCallback(final WallpaperOnlineCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        if(success) {
            WallpaperOnlineCategoryFragment.setLoading(fragment, false);
            WallpaperOnlineCategoryFragment.getLoadingView(fragment).stopLoading();
            WallpaperOnlineCategoryFragment.getListView(fragment).setVisibility(View.VISIBLE);
            WallpaperOnlineCategoryFragment.getBanners(fragment).setData(
                    WallpaperOnlineCategoryFragment.getLoadState(fragment));
        }

    }

}
