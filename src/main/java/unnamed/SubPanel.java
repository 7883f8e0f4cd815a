/*
 * Base for screen-edit panels that build their item views on a background ViewLoaderThread and
 * deliver them through a Handler. activate runs onActivated on the first activation only and marks
 * the panel active. startLoading marks any earlier loader dirty and starts a new one, which calls
 * loadViews and posts its result only while the panel is active and its parent is not paused.
 * Clicks on views from createIconView are routed to onItemClicked.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanelChildView;
import com.qihoo360.ilauncher.screens.screenedit.SubPanelChildIconView;

import java.util.List;

public abstract class SubPanel implements View.OnClickListener {
	private boolean initialized = false;
	protected Context context;
	protected boolean active;
	public ViewLoaderThread loaderThread;
	// view that the subpanel belongs to
	protected ScreenEditPanelChildView parentView;

	public SubPanel(Context context, ScreenEditPanelChildView parentView) {
		this.parentView = parentView;
		this.context = context;
		// Panels start inactive, so a loader that finishes before activate posts nothing.
		deactivate();
	}

	/**
	 * activate the subpanel, initializing it on first use
	 */
	public void activate() {
		// onActivated runs once per instance, even if the panel is later deactivated and activated
		// again.
		if (!initialized) {
			initialized = true;
			onActivated();
		}
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	@Override
	public void onClick(View v) {
		onItemClicked(v);
	}

	protected void onActivated() {
	}

	protected void onItemClicked(View v) {
	}

	protected abstract List<View> loadViews(LoadFlags token);

	protected boolean isParentHidden() {
		return parentView.isPaused();
	}

	/**
	 * called when the subpanel is deactivated
	 */
	public void onDeactivated() {
	}

	public void startLoading(Handler handler) {
		if (loaderThread != null) {
			// Marking the old token dirty makes the old loader stop early and skip posting.
			// ChildViewHandler also drops it, because it no longer equals loaderThread.
			loaderThread.token.dirty = true;
		}
		loaderThread = new ViewLoaderThread(handler, this);
		loaderThread.start();
	}

	protected SubPanelChildIconView createIconView() {
		SubPanelChildIconView view = (SubPanelChildIconView) View.inflate(
				context, R.layout.screen_edit_icon, null);
		view.setOnClickListener(this);
		return view;
	}

	public void launchIntent(Intent intent, int requestCode) {
		try {
			// Start failures are caught: a missing activity or a permission error shows a toast,
			// and any other exception is only logged.
			parentView.getLauncher().startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			DialogUtils.showToast(context, R.string.activity_not_found, Toast.LENGTH_SHORT);
		} catch (SecurityException e) {
			DialogUtils.showToast(context, R.string.activity_not_found, Toast.LENGTH_SHORT);
			Log.e("Launcher.SubPanel",
					"Launcher does not have the permission to launch " + intent
							+ ". "
							+ "Make sure to create a MAIN intent-filter for the corresponding activity "
							+ "or use the exported attribute for this activity.",
					e);
		} catch (Exception ae) {
			Log.e("Launcher.SubPanel", "Failed to start the activity", ae);
		}
	}
}
