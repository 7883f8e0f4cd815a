package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's app items view as LauncherDataCallbacks feeds it: the loaded items, the apps
 * whose packages were installed or changed, and the package to filter out when it is removed.
 */
public interface ItemsBindListener {
	void addItems(ArrayList<ItemData> items);

	void updateItems(List<ItemInfo> items);

	void setSearchFilter(String packageName);
}
