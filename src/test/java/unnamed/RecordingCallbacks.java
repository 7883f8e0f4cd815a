package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher side of the model in tests: keeps what the model binds.
 */
class RecordingCallbacks implements LauncherCallbacks {
	final ArrayList<ItemData> boundItems = new ArrayList<ItemData>();
	final ArrayList<ItemData> dockItems = new ArrayList<ItemData>();
	final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
	final ArrayList<ItemData> toPlace = new ArrayList<ItemData>();
	final ArrayList<ItemInfo> installed = new ArrayList<ItemInfo>();
	final ArrayList<ItemInfo> removed = new ArrayList<ItemInfo>();
	boolean bindComplete;

	@Override public void bindLauncherState(ItemAccessor launcher) { }
	@Override public void bindItem(ItemData item) { boundItems.add(item); }
	@Override public void bindWidget(LauncherAppWidgetInfo appWidget, boolean synchronize) { }
	@Override public void bindWidgetInfo(LauncherWidgetItem widget, boolean synchronize) { }
	@Override public void bindPackageRemoved(String packageName) { }
	@Override public void onPackageChanged(String packageName, String change, int replacing) { }
	@Override public void bindItems(ArrayList<ItemData> shortcuts) { dockItems.addAll(shortcuts); }
	@Override public void bindAddedItems(ArrayList<ItemData> added, int start, int end) {
		boundItems.addAll(added.subList(start, end));
	}
	@Override public void bindFolders(HashMap<Long, FolderInfo> folders) { this.folders.putAll(folders); }
	@Override public void bindShortcuts(List<ItemInfo> shortcuts) { installed.addAll(shortcuts); }
	@Override public void setLoadingEnabled(boolean enabled) { }
	@Override public int getCurrentPage() { return 0; }
	@Override public void unbindPackage(String name) { }
	@Override public void bindRemovedItems(ArrayList<ItemData> items) { toPlace.addAll(items); }
	@Override public void bindRemovedApps(List<ItemInfo> removedApps) { }
	@Override public void finishBindingItems() { boundItems.clear(); dockItems.clear(); }
	@Override public void updateAppsOfPackage(String packageName) { }
	@Override public void updateShortcuts(List<ItemInfo> apps) { removed.addAll(apps); }
	@Override public void onBindComplete() { bindComplete = true; }
	@Override public void removeShortcuts(List<ItemInfo> apps) { }
	@Override public void onWorkspaceLoaded() { }
	@Override public void bindSearchApps(List<ItemInfo> apps) { }
	@Override public void onAllItemsLoaded() { }
	@Override public void bindFavoriteApps(List<ItemInfo> apps) { }
	@Override public boolean isAnimating() { return false; }
}
