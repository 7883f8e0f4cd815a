/*
 * Handles a retried load: success refreshes the grid, failure calls showFailedToast with the
 * data's status, and in both cases the scroll view's load-more is switched back on.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

public class NormalSubjectRetryCallback implements LoadResultListener {
	final NormalSubjectDetailActivity activity;

	public NormalSubjectRetryCallback(NormalSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			NormalSubjectDetailActivity.refreshGrid(activity);
		} else {
			activity.showFailedToast(NormalSubjectDetailActivity.getDataHolder(activity).getData().getStatus());
		}
		NormalSubjectDetailActivity.getScrollView(activity).setCanloadmore(true);
	}

}
