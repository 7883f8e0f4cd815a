/*
 * Background task that fetches category JSON from the first URL argument, parses it into
 * WallpaperCategory objects and hands the list to the fragment on the UI thread. Along the way it
 * switches the fragment between its loading, list and error views.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * 壁纸在线分类加载任务
 *
 */
public class CategoryLoadTask extends
		AsyncTask<String, Void, ArrayList<WallpaperCategory>> {

	final WallpaperOnlineCategoryFragment fragment;

	/**
	 * Held weakly so a pending task does not keep a closed activity alive; once the activity is
	 * collected, the results are dropped.
	 */
	private WeakReference<Activity> activityRef;

	public CategoryLoadTask(WallpaperOnlineCategoryFragment ownerFragment,
			Activity activity) {
		super();
		fragment = ownerFragment;
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * 加载壁纸在线分类
	 */
	protected ArrayList<WallpaperCategory> loadCategories(String... url) {
		// Only the first parameter is read; any further URLs are ignored.
		String json = DeviceUtil.httpGet(url[0]);
		return WallpaperJsonParser.parseCategories(json);
	}

	protected void onCancelled() {

		super.onCancelled();
	}

	protected void shResult(ArrayList<WallpaperCategory> category) {
		Activity activity = activityRef.get();
		// Runs before the activity check, so the fragment's loading flag is cleared even when the
		// screen is gone.
		WallpaperOnlineCategoryFragment.setLoading(fragment, false);
		if (activity != null) {
			// A null list is treated as failure: the fragment is marked offline and shows the
			// failed text instead of the list.
			if (category == null) {
				WallpaperOnlineCategoryFragment.setOffline(fragment, true);
				WallpaperOnlineCategoryFragment.updateView(fragment, activity.getString(ResourceIds2.failed));
				return;
			} else {
				if (WallpaperOnlineCategoryFragment.getLoadingView(fragment) != null) {
					WallpaperOnlineCategoryFragment.getLoadingView(fragment).stopLoading();
					WallpaperOnlineCategoryFragment.getListView(fragment).setVisibility(View.VISIBLE);
				}
				fragment.setItems(category);
			}
		}
	}

	protected void onPreExecute() {
		Activity activity = activityRef.get();
		if (activity != null
				&& WallpaperOnlineCategoryFragment.getLoadingView(fragment) != null) {
			WallpaperOnlineCategoryFragment.getLoadingView(fragment).startLoading();
			WallpaperOnlineCategoryFragment.getListView(fragment).setVisibility(View.GONE);
			WallpaperOnlineCategoryFragment.getErrorView(fragment).setVisibility(View.GONE);
		}
	}

	@Override
	protected ArrayList<WallpaperCategory> doInBackground(String... params) {
		return loadCategories(params);
	}

	@Override
	protected void onPostExecute(ArrayList<WallpaperCategory> result) {
		shResult(result);
	}
}
