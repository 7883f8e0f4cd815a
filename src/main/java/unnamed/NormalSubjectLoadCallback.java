/*
 * Ends a detail-page load: it stops the loading view and clears the requesting flag before
 * branching, so a new request can start after either outcome.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

public class NormalSubjectLoadCallback implements LoadResultListener {
	final NormalSubjectDetailActivity activity;

	public NormalSubjectLoadCallback(NormalSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		NormalSubjectDetailActivity.getLoadingView(activity).stopLoading();
		NormalSubjectDetailActivity.setRequesting(activity, false);
		// Success binds the header and items, enables load-more and hides the error view; failure
		// shows the error view, calls showFailedToast with the data's status and stops the scroll
		// view loading more.
		if (success) {
			NormalSubjectDetailActivity.bindHeader(activity);
			NormalSubjectDetailActivity.showItems(activity);
			NormalSubjectDetailActivity.setLoadMoreEnabled(activity, true);
			NormalSubjectDetailActivity.getScrollView(activity).setCanloadmore(true);
			NormalSubjectDetailActivity.getErrorView(activity).setVisibility(View.GONE);
		} else {
			NormalSubjectDetailActivity.getErrorView(activity).setVisibility(View.VISIBLE);
			activity.showFailedToast(NormalSubjectDetailActivity.getDataHolder(activity).getData().getStatus());
			NormalSubjectDetailActivity.getScrollView(activity).setCanloadmore(false);
		}
	}

}
