/*
 * Callback contract through which loaded launcher data reaches the UI. Implementers receive items,
 * folders, widgets and app lists to bind, and removals and package changes to apply. They are also
 * told when binding, the workspace load or the full load has finished. getCurrentPage and
 * isAnimating let the caller ask about the implementer's current state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface LauncherCallbacks {
	void bindLauncherState(ItemAccessor launcher);
	void bindItem(ItemData item);
	void bindWidget(LauncherAppWidgetInfo appWidget, boolean synchronize);
	void bindWidgetInfo(LauncherWidgetItem widget, boolean synchronize);
	void bindPackageRemoved(String packageName);
	void onPackageChanged(String packageName, String change,
			int replacing);
	void bindItems(ArrayList<ItemData> shortcuts);
	void bindAddedItems(ArrayList<ItemData> added, int start, int end);
	void bindFolders(HashMap<Long, FolderInfo> folders);
	void bindShortcuts(List<ItemInfo> shortcuts);
	void setLoadingEnabled(boolean enabled);
	int getCurrentPage();
	void unbindPackage(String name);
	void bindRemovedItems(ArrayList<ItemData> removed);
	void bindRemovedApps(List<ItemInfo> removedApps);
	void finishBindingItems();
	void updateAppsOfPackage(String packageName);
	void updateShortcuts(List<ItemInfo> apps);
	void onBindComplete();
	void removeShortcuts(List<ItemInfo> apps);
	void onWorkspaceLoaded();
	void bindSearchApps(List<ItemInfo> apps);
	void onAllItemsLoaded();
	void bindFavoriteApps(List<ItemInfo> apps);
	boolean isAnimating();
}
