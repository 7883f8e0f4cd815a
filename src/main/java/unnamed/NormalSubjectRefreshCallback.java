/*
 * After a load, shows the title bar's right button only when the request succeeded and reported a
 * total count above zero; failure or a zero count leaves the button as it was.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

public class NormalSubjectRefreshCallback implements LoadResultListener {
	final NormalSubjectDetailActivity activity;

	public NormalSubjectRefreshCallback(NormalSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			if (NormalSubjectDetailActivity.getRequestState(activity).getTotalCount() > 0) {
				NormalSubjectDetailActivity.getTitleBar(activity).setRightButtonVisibility(View.VISIBLE);
			}
		}
	}

}
