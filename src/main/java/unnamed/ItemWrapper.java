package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 
 * 项目数据访问器与底层数据无关。通常作为 Launcher 内部数据的包装。 统一接口,展示Item数据
 * 
 */

public interface ItemWrapper {
	/**
	 * Returns the underlying item; the other methods read or change that same item's state.
	 */
	public ItemData getItem();

	public ItemPositionAccessor getPosition();

	public Intent getIntent();

	public void setHidden(boolean hidden);

	public boolean isHidden();

	public boolean isShortcut();

	/**
	 * FolderInfo.containsEquivalent calls this on each folder entry to decide whether an equivalent
	 * item is already there.
	 */
	public boolean isDuplicateOf(ItemWrapper other);

	public long getId();

	/**
	 * True when the item has its row in the favorites database.
	 */
	public boolean isPersistent();

	public Drawable loadIcon(IconLabelCache iconCache);

	public CharSequence getTitle();

}
