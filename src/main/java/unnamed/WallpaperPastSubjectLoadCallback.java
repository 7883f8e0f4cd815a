/*
 * Applies a past-subject page load to the activity. On success it builds a fresh adapter for a
 * first load or appends to the existing one when loading more, then works out whether more pages
 * remain; on failure it swaps the list for the error view. The loading view is stopped only if it
 * is visible, and the loading flag is cleared after either outcome.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperPastSubjectActivity;

import java.util.ArrayList;

public class WallpaperPastSubjectLoadCallback implements LoadResultListener {
	final WallpaperPastSubjectActivity activity;

	public WallpaperPastSubjectLoadCallback(WallpaperPastSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (WallpaperPastSubjectActivity.getLoadingView(activity).getVisibility() == View.VISIBLE) {
			WallpaperPastSubjectActivity.getLoadingView(activity).stopLoading();
		}
		if (success) {
			WallpaperPastSubjectActivity.getListView(activity).setVisibility(View.VISIBLE);
			ArrayList<WallpaperSubject> subjects = WallpaperPastSubjectActivity.getSubjects(activity).getItems();
			if (!WallpaperPastSubjectActivity.isLoadingMore(activity)) {
				WallpaperPastSubjectActivity.setAdapter(activity, new PastSubjectAdapter(activity, subjects));
				WallpaperPastSubjectActivity.getListView(activity).setAdapter(WallpaperPastSubjectActivity.getAdapter(activity));
				WallpaperPastSubjectActivity.getAdapter(activity).notifyDataSetChanged();
				WallpaperPastSubjectActivity.getListView(activity).requestLayout();
			} else {
				WallpaperPastSubjectActivity.getAdapter(activity).appendItems(subjects);
			}
			// More pages remain while the adapter holds fewer rows than the reported total: 20 of
			// 50 gives true, 50 of 50 gives false.
			if (WallpaperPastSubjectActivity.getAdapter(activity).getCount() < WallpaperPastSubjectActivity.getSubjects(activity).getTotalCount()) {
				WallpaperPastSubjectActivity.setHasMore(activity, true);
			} else {
				WallpaperPastSubjectActivity.setHasMore(activity, false);
			}
		} else {
			WallpaperPastSubjectActivity.getErrorView(activity).setVisibility(View.VISIBLE);
			WallpaperPastSubjectActivity.getListView(activity).setVisibility(View.GONE);
		}
		WallpaperPastSubjectActivity.setLoading(activity, false);
	}

}
