package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A folder item. contents holds the wrappers in order; addItem and addItemSorted keep that order
 * in step with each item's cellX.
 */
public class FolderInfo extends ItemData {

	/**
	 * 这部分定居文件的成员变量
	 */
	public CharSequence title;

	// 持有自己的UI对象
	public UserFolderIcon folderIcon;
	public final ArrayList<ItemWrapper> contents = new ArrayList<ItemWrapper>();
	public boolean expanded;
	
	private boolean opening = false;

	// 用与临时变量计算
	private static RankInfo tempRank = new RankInfo();

	public FolderInfo() {
		super(2);
	}
	
	public void setOpening(boolean opening) {
		this.opening = opening;
	}
	
	public boolean isOpening() {
		return opening;
	}
	
	/**
	 * An item that already has a cellX of 0 or more in this folder goes before the first entry
	 * with a larger cellX. For example, cellX 0, 2, 5 plus a new 3 inserts at index 2. Any other
	 * item is appended through addItem.
	 */
	public void addItemSorted(ItemWrapper item) {
		if (item.getPosition().getCellX() >= 0 && item.getPosition().getContainer() == getFolderId()) {
			int insertPos = -1;
			for (int i = 0; i < contents.size(); i++) {
				if (contents.get(i).getPosition().getCellX() > item.getPosition().getCellX()) {
					insertPos = i;
					break;
				}
			}
			if (insertPos == -1) {
				insertPos = contents.size();
			}
			contents.add(insertPos, item);
			item.getPosition().setContainer(getFolderId());
		} else {
			addItem(item);
		}
	}

	public void addItem(ItemWrapper item) {
		if (!containsItem(item)) {
			// The appended item gets cellX one past the last entry, or 0 when the folder is empty;
			// a last entry at 4 gives 5. An item already present, by identity, is left untouched.
			item.getPosition().setCellX(contents.isEmpty() ? 0 : contents.get(contents.size() - 1).getPosition().getCellX() + 1);
			contents.add(item);
			item.getPosition().setContainer(getFolderId());
		}
	}

	/**
	 * Inserts an item in the folder.
	 * 
	 * @param item
	 *            The ItemInfo to insert.
	 * @param insertIndex
	 *            The index where to put the item. The item is appended if
	 *            index == -1 or the index is out of range.
	 */
	public void insertItem(ItemWrapper item, int insertIndex) {
		// Unlike addItem, this changes neither cellX nor container. Valid indices run from 0 to
		// size inclusive.
		if (!containsItem(item)) {
			if (insertIndex <= contents.size() && insertIndex >= 0) {
				contents.add(insertIndex, item);
			} else {
				contents.add(item);
			}
		}
	}

	/**
	 * Compares by identity, not equals.
	 */
	public boolean containsItem(ItemWrapper item) {
		for (ItemWrapper wrapper : contents) {
			if (wrapper == item) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes an item from the folder.
	 * 
	 * @param item
	 *            The item to remove.
	 */
	public void removeItem(ItemWrapper item) {
		// Uses equals through indexOf, not the identity check of containsItem.
		int index = contents.indexOf(item);
		if (index >= 0) {
			contents.remove(index);
		}
	}

	/**
	 * Removes a list of items from the folder.
	 * 
	 * @param list
	 *            The list of items to remove.
	 */
	public void removeItems(Collection<?> list) {
		contents.removeAll(list);
	}

	/**
	 * Removes all items from this folder.
	 */
	public void clearItems() {
		contents.clear();
	}

	/**
	 * Moves an item within the folder.
	 * 
	 * @param from
	 *            The position of the item to move.
	 * @param to
	 *            The position to where to move the item.
	 */
	public boolean moveItem(int from, int to) {
		// The cellX slots stay in place while the items shift: each item in between takes its
		// neighbour's cellX, and the moved item takes the target's. For example, cellX 0, 1, 2
		// moving index 0 to 2 gives the others 0 and 1, and the moved item 2. Out-of-range indices
		// return false; equal indices return true with no change.
		if (from >= 0 && from <= contents.size() - 1 && to >= 0 && to <= contents.size() - 1) {
			if (from == to) {
				return true;
			}
			ItemWrapper item = contents.get(from);
			int index = contents.get(to).getPosition().getCellX();
			// move items between
			if (from > to) {
				for (int i = to; i < from; i++) {
					contents.get(i).getPosition().setCellX(contents.get(i + 1).getPosition().getCellX());
				}
			} else {
				for (int i = to; i > from; i--) {
					contents.get(i).getPosition().setCellX(contents.get(i - 1).getPosition().getCellX());
				}
			}
			item.getPosition().setCellX(index);
			contents.remove(from);
			contents.add(to, item);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns <code>true</code> if an equivalent item is in the folder.
	 * 
	 * @param item
	 *            The item to check.
	 */
	public boolean containsEquivalent(ItemWrapper item) {
		if (item != null) {
			for (final ItemWrapper wrapper : contents) {
				if (item.isDuplicateOf(wrapper)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the ID of this folder.
	 * 
	 * @return The id of the folder.
	 */
	public long getFolderId() {
		return id;
	}

	/**
	 * Returns the title of the folder.
	 * 
	 * @return The title of the folder as a String.
	 */
	public String getTitleText() {
		return title == null ? "" : title.toString();
	}

	/**
	 * Returns <code>true</code> if the folder is expanded.
	 * 
	 * @return True if the folder is expanded, false if it is collapsed.
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Sets whether the folder is expanded.
	 * 
	 * @param expanded
	 *            True if the folder is expanded, false if it is collapsed.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Sets the title of the folder.
	 * 
	 * @param s
	 *            The title of the folder.
	 */
	public void setTitle(String s) {
		title = s;
	}

	/**
	 * Returns a copy of the items in this folder.
	 */
	public List<ItemWrapper> getItems() {
		return new ArrayList<ItemWrapper>(contents);
	}

	/**
	 * Returns the number of items in the folder.
	 * 
	 * @return The number of items in the folder, as an int.
	 */
	public int getItemCount() {
		return contents.size();
	}

	/**
	 * Returns the item at the given position.
	 * 
	 * @param position
	 *            The position of the item to return.
	 * @return The item, or null if the position is out of range.
	 */
	public ItemWrapper getItem(final int position) {
		if (position >= 0 && position < contents.size()) {
			return contents.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Returns the position in the folder of the given item
	 * 
	 * @param item
	 *            The item to look for.
	 * @return The position of the item as an int.
	 */
	public int indexOfItem(final ItemWrapper item) {
		return contents.indexOf(item);
	}

	/**
	 * Returns true if this folder contains items.
	 * 
	 * @return True if there is at least one item.
	 */
	public boolean hasItems() {
		return contents != null && contents.size() != 0;
	}

	public UserFolderIcon getFolderIcon() {
		return folderIcon;
	}

	public void setFolderIcon(UserFolderIcon folderIcon) {
		this.folderIcon = folderIcon;
	}

	public boolean isOnHotseat() {
		return container == -101L;
	}

	/**
	 * Remove widgets from given package.
	 * 
	 * @return true if changed
	 */
	public boolean removeItemsByPackage(final Context context,
			final String packageName) {
		// Matches are collected and removed after the loop, since removing during iteration throws
		// ConcurrentModificationException. Each match is deleted from the database immediately.
		// folderIcon must be set.
		final ArrayList<ItemWrapper> toBeRemoved = new ArrayList<ItemWrapper>(1);
		boolean changed = false;
		for (final ItemWrapper item : contents) {
			final ItemData data = item.getItem();
			if (data instanceof LauncherWidgetItem) {
				final LauncherWidgetItem widgetInfo = (LauncherWidgetItem) data;
				final Intent i = widgetInfo.intent;

				if (WidgetSource.isPluginIntent(context, widgetInfo.getWidgetType(), i)
						&& packageName.equals(i.getPackage())) {
					toBeRemoved.add(widgetInfo.getDbAccessor());
					FavoritesDb.deleteItem(context, widgetInfo);
					changed = true;
				}
			}
		}
		contents.removeAll(toBeRemoved);
		getFolderIcon().invalidate();
		return changed;
	}

	/**
	 * Remove any shortcut items from the folder if they point to one of the
	 * given components or match one of the given shortcut intents.
	 * 
	 * @return true if changed.
	 */
	public boolean removeItemsByComponents(final Context context,
			final Set<ComponentName> componentNames,
			final List<Intent> shortcuts) {
		// Only ItemInfo entries are checked. ACTION_MAIN intents with a component are compared
		// only against componentNames. All others use Intent.filterEquals, which ignores extras,
		// against shortcuts.
		final ArrayList<ItemWrapper> toBeRemoved = new ArrayList<ItemWrapper>(1);
		boolean changed = false;
		for (final ItemWrapper item : contents) {
			final ItemData data = item.getItem();
			if (!(data instanceof ItemInfo)) {
				continue;
			}
			final ItemInfo itemInfo = (ItemInfo) data;
			final Intent launchIntent = itemInfo.intent;
			final ComponentName cn = launchIntent.getComponent();

			if (Intent.ACTION_MAIN.equals(launchIntent.getAction())
					&& cn != null) {
				for (final ComponentName c : componentNames) {
					if (c.equals(cn)) {
						toBeRemoved.add(itemInfo.getDbAccessor());
						FavoritesDb.deleteItem(context, itemInfo);
						changed = true;
					}
				}
				continue;
			}

			for (final Intent shorcut : shortcuts) {
				if (shorcut.filterEquals(launchIntent)) {
					toBeRemoved.add(itemInfo.getDbAccessor());
					FavoritesDb.deleteItem(context, itemInfo);
					changed = true;
					break;
				}
			}
		}

		contents.removeAll(toBeRemoved);

		getFolderIcon().invalidate();
		return changed;
	}

	/**
	 * Update any shortcut label and icon in the folder if they point to the
	 * same component as one of the given applications.
	 * 
	 * @return true if changed.
	 */
	public boolean updateItemsFromList(final Context context,
			final List<? extends BaseItemInfo> applications) {
		// Only application entries (ACTION_MAIN with a component) take the matching application's
		// display icon and title. changed becomes true on any match, even if the values are
		// identical.
		boolean changed = false;

		for (final ItemWrapper item : contents) {
			final ItemData itemInfo = item.getItem();
			if (itemInfo == null) {
				continue;
			}

			if (!(itemInfo instanceof ItemInfo)) {
				continue;
			}
			final ItemInfo shortcut = (ItemInfo) itemInfo;
			final Intent launchIntent = shortcut.intent;
			final ComponentName cn = launchIntent.getComponent();

			if (Intent.ACTION_MAIN.equals(launchIntent.getAction())
					&& cn != null) {
				final int count = applications.size();
				for (int i = 0; i < count; i++) {
					final ItemAccessor appInfo = applications.get(i)
							.getIntentAccessor();
					if (cn.equals(appInfo.getIntent().getComponent())) {
						shortcut.icon = appInfo.getFolder();
						shortcut.title = appInfo.getPackageName();
						changed = true;
					}
				}
				continue;
			}
		}
		return changed;
	}

	@Override
	public String toString() {
		return "HomeFolderInfo(title=" + title + "), " + super.toString();
	}

	@Override
	protected void writeJson(final JSONObject json) throws JSONException {
		super.writeJson(json);
		json.putOpt("id", id);
		json.putOpt("n", getTitleText());
		json.putOpt("l", contents.size());
	}

	@Override
	protected void readCursor(final Cursor c, final ItemColumnIndices indices) {
		super.readCursor(c, indices);
		this.title = c.getString(indices.titleIndex);
	}

	@Override
	protected void readValues(final ContentValues values) {
		super.readValues(values);
		// The title is stored as a String, or NULL when unset.
		values.put("title", title != null ? title.toString() : null);
	}

	@Override
	protected ItemWrapper createRecord() {
		return null;
	}

	@Override
	protected ItemAccessor createIntentHolder() {
		return null;
	}

	@Override
	public boolean isOneByOne() {
		return true;
	}

	@Override
	public boolean canBeInFolder() {
		return false;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	/**
	 * Accepts an item only if it can go into a folder, has a wrapper, and no equivalent is already
	 * present.
	 */
	@Override
	public boolean matchesItem(final Object item) {
		if (item instanceof ItemData) {
			final ItemData info = (ItemData) item;
			if (!info.canBeInFolder()) {
				return false;
			}

			final ItemWrapper r = info.getDbAccessor();
			return (r != null) && !containsEquivalent(r);
		} else {
			return false;
		}
	}

	@Override
	public boolean isBusy() {
		// The folder counts as busy while its icon holds a drop lock.
		return folderIcon != null && folderIcon.isDropLocked();
	}

	@Override
	public boolean isSearchable() {
		return true;
	}

	@Override
	public void fillSortKey(final RankInfo key) {
		// The folder's rank is the highest rank among its items. It goes into lastUsedTime with
		// updateTime 0, so computeRank yields that maximum: items ranked 300 and 700 give 700. An
		// empty folder gives 0.
		long rank = 0;
		for (final ItemWrapper item : contents) {
			final ItemData source = item.getItem();
			if (source != null) {
				source.fillSortKey(tempRank);
				tempRank.computeRank();
				final long r = tempRank.getRank();
				rank = r > rank ? r : rank;
			}
		}
		key.updateTime = 0;
		key.lastUsedTime = rank;
	}
}
