/*
 * Delivers views built by a ViewLoaderThread to the screen-edit child view on the handler's
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanelChildView;

import java.util.List;

public class ChildViewHandler extends Handler {
	final ScreenEditPanelChildView view;
	
	public ChildViewHandler(ScreenEditPanelChildView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		SubPanel currentPage = ScreenEditPanelChildView.getCurrentPage(view);
		ViewLoaderThread loader = (ViewLoaderThread) msg.obj;
		// startLoading replaces owner.loaderThread, so a loader that has been superseded fails
		// this identity check and its views are discarded even if it finished.
		if (loader.owner.loaderThread == loader) {
			final List<View> views = loader.views;
			if (!view.isPaused() && currentPage != null) {
                ScreenEditPanelChildView.setViews(view, views);
			}
		}
	}
}
