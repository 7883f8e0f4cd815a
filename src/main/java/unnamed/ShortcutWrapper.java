/*
 * Adapts a widget item to ItemWrapper. Id, intent and position come from the item, while icon and
 * title come from its widget view; both are empty when that view is not attached. The hidden flag
 * is stored in the item's restored field.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Adapts a LauncherWidgetItem to ItemWrapper. It never counts as a shortcut or as a duplicate of another
 * item.
 */
class ShortcutWrapper implements ItemWrapper {
	final LauncherWidgetItem info;

	ShortcutWrapper(LauncherWidgetItem target) {
		info = target;
	}

	@Override
	public ItemData getItem() {
		return info;
	}

	@Override
	public long getId() {
		return info.id;
	}

	@Override
	public boolean isPersistent() {
		// Only id -1 means not stored; id 0, for example, counts as persistent.
		return info.id != -1;
	}

	@Override
	public Drawable loadIcon(IconLabelCache ic) {
		return info.widgetView != null ? info.widgetView.getIconDrawable() : null;
	}

	@Override
	public CharSequence getTitle() {
		return info.widgetView != null ? info.widgetView.getDisplayName() : "";
	}

	@Override
	public Intent getIntent() {
		return info.intent;
	}

	@Override
	public boolean isDuplicateOf(ItemWrapper another) {
		return false;
	}

	@Override
	public boolean isHidden() {
		return info.restored;
	}

	@Override
	public void setHidden(boolean hidden) {
		info.restored = hidden;
	}

	@Override
	public boolean isShortcut() {
		return false;
	}

	@Override
	public ItemPositionAccessor getPosition() {
		return info.getPositionAccessor();
	}
}
