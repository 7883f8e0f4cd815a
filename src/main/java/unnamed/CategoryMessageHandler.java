/*
 * Routes messages posted to the category screen's handler: loaded JSON goes to the first or second
 * list page by message code, and what 1 refreshes the selected row of whichever page is current.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;

public class CategoryMessageHandler extends Handler {
	final RingtoneCategoryActivity activity;

	public CategoryMessageHandler(RingtoneCategoryActivity ringtoneCategoryActivity) {
		super();
		activity = ringtoneCategoryActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16776972:
			String latestResult = (String) msg.obj;
			RingtoneCategoryActivity.getListViews(activity)[0].onDataLoaded(latestResult);
			break;
		case 16776988:
			String popularLatestResult = (String) msg.obj;
			RingtoneCategoryActivity.getListViews(activity)[1].onDataLoaded(popularLatestResult);
			break;
		case 1:
			// Any page other than 0 is treated as page 1.
			if (RingtoneCategoryActivity.getCurrentPage(activity) == 0) {
				RingtoneCategoryActivity.getListViews(activity)[0].refreshSelection();
			} else {
				RingtoneCategoryActivity.getListViews(activity)[1].refreshSelection();
			}
			break;
		}
	}
}
