/*
 * Handles the result of a next-page request and ignores messages once the activity is finishing.
 * Both 11 and 12 hide the loading view and clear the requesting-next flag. Message 11 with an
 * IconGrid also appends the items, records the paging state and refreshes the screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

class ThemeOnlineDetailMessageHandler extends Handler {
	final ThemeOnlineDetailDownloadCallback parent;
	ThemeOnlineDetailMessageHandler(ThemeOnlineDetailDownloadCallback parent) {
		this.parent = parent;
	}
	@Override
	public void handleMessage(Message msg) {
		if (!parent.activity.isFinishing()) {
			switch (msg.what) {
			case 11: {
				ThemeOnlineDetailActivity.getLoadingView(parent.activity).hideLoading();
				ThemeOnlineDetailActivity.setRequestingNext(parent.activity, false);
				if (msg.obj != null && msg.obj instanceof IconGrid) {
					IconGrid pagedList = (IconGrid)msg.obj;
					// The next request starts one past the grid's columnCount: a columnCount of 3
					// sets the end index to 4.
					ThemeOnlineDetailActivity.setEndIndex(parent.activity, pagedList.columnCount+1);
					ThemeOnlineDetailActivity.setTotalPage(parent.activity, pagedList.pageCount);
					ThemeOnlineDetailActivity.getItems(parent.activity).addAll(pagedList.items);
					// If the current item is still the one this request was made for, it becomes
					// the first item of the new page. An empty page leaves it unchanged.
					if (pagedList.items.size() > 0 && parent.themeId.equals(ThemeOnlineDetailActivity.getItem(parent.activity).code)) {
						ThemeOnlineDetailActivity.setItem(parent.activity, pagedList.items.get(0));
					}
					ThemeOnlineDetailActivity.dispatchRefreshAll(parent.activity);
				}
				break;
			}
			case 12:{
				ThemeOnlineDetailActivity.getLoadingView(parent.activity).hideLoading();
				ThemeOnlineDetailActivity.setRequestingNext(parent.activity, false);
				break;
			}
			}
		}
	}
}
