/*
 * Applies results on the overview screen's handler thread: message 0 sets a loaded logo bitmap as
 * an image view's background, and message 16776964 hides the loading indicator and shows the
 * category JSON.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryOverviewActivity;

public class OverviewMessageHandler extends Handler {
	final RingtoneCategoryOverviewActivity activity;

	public OverviewMessageHandler(RingtoneCategoryOverviewActivity ringtoneCategoryOverviewActivity) {
		super();
		activity = ringtoneCategoryOverviewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LogoItem item = (LogoItem) msg.obj;
			item.imageView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), item.bitmap));
			RingtoneCategoryOverviewActivity.setButtonImage(activity, item.imageView);
			break;
		case 16776964:
			RingtoneCategoryOverviewActivity.hideLoading(activity);
			String json = (String) msg.obj;
			// Null or blank JSON leaves only the loading indicator hidden, with nothing shown.
			if (json == null || json.trim().equals("")) {
				return;
			}
			RingtoneCategoryOverviewActivity.showCategoryJson(activity, json);
			break;

		default:
			break;
		}
	}
}
