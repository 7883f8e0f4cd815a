package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.WidgetView;

public class WidgetViewClickListener implements View.OnClickListener {

	final WidgetView view;

	public WidgetViewClickListener(WidgetView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The view's activity must be a Launcher, or the cast fails.
		Launcher l = (Launcher) view.activity;
		Workspace dw = l.getWorkspace();
		// In edit mode, only the workspace mode handles the click; the view's listener and the
		// item click listener are skipped.
		if (view.isContainerInEditMode()) {
			WorkspaceMode dwm = dw.modeFromIndex(view.getContainerMode());
			dwm.onWidgetClick(dw, view);
		} else {
			// Outside edit mode, the view's own listener runs first, then the model records the
			// launch of an ItemData tag (as ShortcutClickHandler does for shortcuts).
			if (WidgetView.getClickListener(view) != null) {
				WidgetView.getClickListener(view).onClick(v);
			}
			Object tag = view.getTag();
			if (tag instanceof ItemData) {
				ItemData item = (ItemData) tag;
				if (dw != null && dw.launcher != null && dw.launcher.model != null) {
					dw.launcher.model.deleteItem(item);
				}
			}
		}
	}

}
