/*
 * Wraps an ItemInfo as an ItemWrapper, reading hidden state, id, intent, position and type from
 * the shortcut. Icon and title come from its iconProvider.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 
 * 使用此类定义各种shortcut,这些快捷方式可能含有Intent,也可能不含有Intent
 * 
 */
public class ShortcutItem implements ItemWrapper {

	final ItemInfo shortcut;

	protected ShortcutItem(final ItemInfo shortcut) {

		this.shortcut = shortcut;
	}

	@Override
	public ItemData getItem() {
		return shortcut;
	}

	@Override
	public boolean isHidden() {
		return shortcut.hidden;
	}

	@Override
	public void setHidden(boolean hidden) {
		shortcut.hidden = hidden;
	}

	@Override
	public boolean isDuplicateOf(ItemWrapper other) {
		// Locked items, the same wrapper, and items of type 1 on either side are never duplicates.
		// Otherwise, items with components match by component equality, and an item without a
		// component matches any other item without one; for example, two entries with no intent
		// count as duplicates.
		if (shortcut.locked || this == other || isShortcut()
				|| other.isShortcut()) {
			return false;
		}
		// 新建intent创建的快捷方式，里面每个快捷方式的目标信息有可能相同，但类型却又不同。
		if (shortcut.intent != null && shortcut.intent.getComponent() != null) {
			if (other.getIntent() != null) {
				return shortcut.intent.getComponent().equals(
						other.getIntent().getComponent());
			}
		} else {
			if (other.getIntent() == null
					|| other.getIntent().getComponent() == null) {
				return true;
			}
		}

		return false;
	}

	@Override
	public long getId() {
		return shortcut.id;
	}

	@Override
	public boolean isPersistent() {
		// An id of -1 marks an item that has no database row yet.
		return shortcut.id != -1;
	}

	@Override
	public Drawable loadIcon(final IconLabelCache iconCache) {
		return shortcut.iconProvider.getAppItem(iconCache);
	}

	@Override
	public CharSequence getTitle() {
		return shortcut.iconProvider.getPackageName();
	}

	@Override
	public ItemPositionAccessor getPosition() {

		return shortcut.getPositionAccessor();
	}

	@Override
	public Intent getIntent() {
		return shortcut.intent;
	}

	@Override
	public boolean isShortcut() {
		return shortcut.itemType == 1;
	}

}
