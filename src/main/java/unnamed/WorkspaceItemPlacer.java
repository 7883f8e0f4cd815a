/*
 * Moves the items a folder holds onto the desktop, filling free cells from a preferred screen and
 * inserting a screen when one is full. Each item is written to the database at its new cell. It is
 * then bound as a shortcut or reattached as a widget view.
 */
package unnamed;

import android.view.ViewGroup;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.List;

/**
 * Moves a folder's items onto free cells of the workspace.
 */
public final class WorkspaceItemPlacer {

	private final Launcher launcher;
	private final Workspace workspace;
	
	public WorkspaceItemPlacer(Launcher launcher) {
		this.launcher = launcher;
		this.workspace = launcher.getWorkspace();
	}
	
	/**
	 * The folder's list is cleared only after every item is placed on the current screen or on
	 * screens after it.
	 */
	public void placeItem(FolderInfo f) {
		placeItems(f.getItems(), workspace.getCurrentScreen());
		f.clearItems();
	}
	
	public void placeItems(List<ItemWrapper> items, int preferredScreen) {
		if (workspace == null) return;
		// Add each item to the workspace and store it in the database.
		for (ItemWrapper i : items) {
			// Keep the target screen within range.
			if (preferredScreen >= workspace.getScreenCount()) {
				// Example: with 3 screens and preferredScreen 5, placement starts on screen 2.
				preferredScreen = workspace.getScreenCount() - 1;
			}
			int[] newCoordinates = workspace.getFreeCellOnScreen(
					preferredScreen);
			if (newCoordinates == null) {
				// No free cell on this screen: insert a new one after it.
				workspace.insertScreen(preferredScreen + 1);
				// preferredScreen stays advanced, so later items continue on the new screen; its
				// cell 0,0 is used without a free-cell check.
				preferredScreen++;
				newCoordinates = new int[] {preferredScreen, 0, 0};
			}
			final ItemData item2 = i.getItem();
			FavoritesDb.addOrUpdateItemAt(launcher, item2,
					-100L, newCoordinates[0],
					newCoordinates[1], newCoordinates[2]);
			if (item2 instanceof ItemInfo) {
				launcher.bindShortcut(
						(ItemInfo) item2, newCoordinates[0],
						newCoordinates[1], newCoordinates[2]);
			} else if (item2 instanceof LauncherWidgetItem) {
				LauncherWidgetItem w = (LauncherWidgetItem) item2;
				ItemPositionAccessor ip = w.getPositionAccessor();
				ip.setScreen(newCoordinates[0]);
				ip.setCellX(newCoordinates[1]);
				ip.setCellY(newCoordinates[2]);
				WidgetView widgetView = w.widgetView;
				// A view that already has a parent cannot be added to another, so the widget is
				// detached first.
				if (widgetView.getParent() instanceof ViewGroup) {
					((ViewGroup) widgetView.getParent()).removeView(widgetView);
				}
				widgetView.setLayoutParams(new CellLayout.LayoutParams(
						ip.getCellX(), ip.getCellY(), w.spanX, w.spanY));
				launcher.widgetManager.addWidgetView(w, widgetView);
			}
		}
		workspace.invalidate();
	}
	
}
