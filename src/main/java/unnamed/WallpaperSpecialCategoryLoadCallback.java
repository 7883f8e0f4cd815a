/*
 * Applies a special-category load result to the screen. The requesting flag and loading view are
 * cleared before branching, so this happens for success and failure alike. Success splits into an
 * empty-data state and a normal item view; failure calls showFailedToast with the model's status,
 * hides the scroll view and shows the error view with its buttons.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

import java.util.ArrayList;

public class WallpaperSpecialCategoryLoadCallback implements LoadResultListener {
	final WallpaperOnlineSpecialCategoryActivity activity;

	public WallpaperSpecialCategoryLoadCallback(WallpaperOnlineSpecialCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		WallpaperOnlineSpecialCategoryActivity.setRequesting(activity, false);
		WallpaperOnlineSpecialCategoryActivity.getLoadingView(activity).stopLoading();
		if (success) {
			ArrayList<WallpaperItem> list = WallpaperOnlineSpecialCategoryActivity.getSubjectModel(activity).getItems();
			// Only a non-null, empty list counts as no data: the error view gets the no-data title
			// without buttons, and the scroll view is hidden with load-more off. A null list falls
			// through to showing items.
			if (list != null && list.size() <= 0) {
				WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).setVisibility(View.VISIBLE);
				WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).setTitleText(ResourceIds2.wallpaper_no_data_error);
				WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).hideButtons();
				WallpaperOnlineSpecialCategoryActivity.setLoadMoreEnabled(activity, true);
				WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setVisibility(View.GONE);
				WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setCanloadmore(false);
			} else {
				WallpaperOnlineSpecialCategoryActivity.showItems(activity);
				WallpaperOnlineSpecialCategoryActivity.getLoadMoreView(activity).setVisibility(View.VISIBLE);
				WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).setVisibility(View.GONE);
				WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setVisibility(View.VISIBLE);
				WallpaperOnlineSpecialCategoryActivity.setLoadMoreEnabled(activity, true);
				WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setCanloadmore(true);
			}
		} else {
			activity.showFailedToast(WallpaperOnlineSpecialCategoryActivity.getSubjectModel(activity).getStatus());
			WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setCanloadmore(false);
			WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setVisibility(View.GONE);
			WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).setVisibility(View.VISIBLE);
			// Unlike the empty-data case, the error view here carries the failure title and shows
			// its buttons.
			WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).setTitleText(ResourceIds2.failed);
			WallpaperOnlineSpecialCategoryActivity.getErrorView(activity).showButtons();
		}
	}

}
