/*
 * Menu entry that opens the add dialog, but shows a long toast instead while the workspace is
 * still loading. It also shows a new badge when widget tips are on and at least one registered
 * widget still needs a tip.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import java.util.List;

final class AddMenuItem extends MenuAction {
	AddMenuItem(int id, int titleResId, int iconResId) {
		super(id, titleResId, iconResId);
	}

	@Override
	public void onClick(MenuController menuController) {
		// Adding is refused during workspace load, so nothing is logged and no dialog opens until
		// loading ends.
		if (menuController.launcher.isWorkspaceLoading()) {
			Toast.makeText(menuController.launcher.getApplicationContext(), R.string.sync_shortcut_info_engaged,
					Toast.LENGTH_LONG).show();
		} else {
			AnalyticsLogger.recordMenuType("add");
			menuController.launcher.showAddDialog(null, true);
		}
	}

	@Override
	public boolean hasNewBadge(Context context) {
		boolean retValue = false;
		// The widget scan runs only while Launcher.showWidgetTips is set; otherwise the result is
		// false.
		if (Launcher.showWidgetTips) {
			List<WidgetItem> widgets = WidgetRegistry.getWidgets(context, null);
			for (int i = 0; i < widgets.size(); i++) {
				if (widgets.get(i).needsTip(context)) {
					return true;
				}
			}
		}
		return retValue;
	}
}
