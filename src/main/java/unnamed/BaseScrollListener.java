/*
 * Scroll listener that keeps the online ringtone view for subclasses and does nothing on either
 * callback. Subclasses such as LoadMoreScrollListener override only the callback they need.
 */
package unnamed;

import android.widget.AbsListView;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

/**
 * 滚动监听器基类。
 */
public class BaseScrollListener implements AbsListView.OnScrollListener {

	/**
	 * 主视图
	 */
	final OnlineRingtoneView view;

	BaseScrollListener(OnlineRingtoneView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}
}
