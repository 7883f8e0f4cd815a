package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callbacks through which loaded items, folders, widgets, shortcuts and package changes are handed
 * to the launcher UI, along with loading-state signals.
 */
public interface LauncherCallbacks {
	/**
	 * Receives the ItemAccessor for the loaded launcher state.
	 */
	void bindLauncherState(ItemAccessor launcher);
	void bindItem(ItemInfo2 item);
	void bindWidget(LauncherAppWidgetInfo appWidget, boolean synchronize);
	void bindWidgetInfo(WidgetInfo widget, boolean synchronize);
	void bindPackageRemoved(String packageName);
	void onPackageChanged(String packageName, String change,
			int replacing);
	void bindItems(ArrayList<ItemInfo2> shortcuts);
	/**
	 * start and end give the bounds used with the added list.
	 */
	void bindAddedItems(ArrayList<ItemInfo2> added, int start, int end);
	void bindFolders(HashMap<Long, FolderInfo> folders);
	void bindShortcuts(List<ShortcutInfo> shortcuts);
	void setLoadingEnabled(boolean enabled);
	int getCurrentPage();
	void unbindPackage(String name);
	void bindRemovedItems(ArrayList<ItemInfo2> removed);
	void bindRemovedApps(List<ShortcutInfo> removedApps);
	void finishBindingItems();
	void updateAppsOfPackage(String packageName);
	void updateShortcuts(List<ShortcutInfo> apps);
	void onBindComplete();
	void removeShortcuts(List<ShortcutInfo> apps);
	void onWorkspaceLoaded();
	void bindSearchApps(List<ShortcutInfo> apps);
	void onAllItemsLoaded();
	void bindFavoriteApps(List<ShortcutInfo> apps);
	/**
	 * Lets the caller ask whether the UI is currently animating.
	 */
	boolean isAnimating();
}
