/*
 * Exposes an ItemInfo's icons, titles, launch statistics and intent through ItemAccessor by
 * reading and writing the shortcut's fields directly. A custom icon and a custom title take
 * precedence over the stored ones. getAppItem fetches an icon from the IconLabelCache only while
 * none is stored, and records whether it is the cache's default. getFolder and findItem wrap
 * getLabel and getAppItem with an alpha reset.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Provides the icon, title and launch data of an {@link ItemInfo}.
 */
class ShortcutInfoProvider implements ItemAccessor {

	final ItemInfo shortcut;

	ShortcutInfoProvider(ItemInfo shortcut) {
		this.shortcut = shortcut;
	}

	private void fixAlpha(final Drawable d) {
		// Only on SDK levels from FROYO up to, but not including, JELLY_BEAN is the drawable
		// forced fully opaque.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			d.setAlpha(255);
		}
	}

	@Override
	public ItemData getItemInfo() {
		return shortcut;
	}

	@Override
	public BitmapWrapperDrawable getLabel() {
		return shortcut.customIcon != null ? shortcut.customIcon : shortcut.icon;
	}

	@Override
	public BitmapWrapperDrawable getFolder() {
		BitmapWrapperDrawable d = getLabel();
		if (d != null) {
			fixAlpha(d);
		}
		return d;
	}

	@Override
	public BitmapWrapperDrawable getAppItem(final IconLabelCache iconCache) {
		// 1 根据来自Launcher自定义的customeIcon
		if (shortcut.customIcon != null) {
			return shortcut.customIcon;
		}

		// 2 根据由包管理器提供的默认的图标
		if (shortcut.icon == null) {
			// 根据创建此对象时设置的Intent属性域，来获取创建这个item 时应该显示的图标.
			shortcut.icon = iconCache.getIconForIntent(shortcut.intent);
			// 必须按照顺序赋值
			shortcut.iconMissing = iconCache.isDefaultIcon(shortcut.icon == null ? null
					: shortcut.icon.getBitmap());
		}

		// If the cache returned null, icon stays null, so the cache is asked again on the next
		// call.
		return shortcut.icon;
	}

	@Override
	public BitmapWrapperDrawable findItem(IconLabelCache iconCache) {
		BitmapWrapperDrawable d = getAppItem(iconCache);
		if (d != null) {
			fixAlpha(d);
		}
		return d;
	}

	@Override
	public void setTarget(BitmapWrapperDrawable icon) {
		shortcut.icon = icon;
	}

	@Override
	public String getPackageName() {
		return (shortcut.customTitle != null ? shortcut.customTitle : shortcut.title);
	}

	@Override
	public void setTitle(String title) {
		shortcut.title = title;
	}

	@Override
	public long getRowId() {
		return shortcut.lastUpdateTime;
	}

	@Override
	public long getStartTime() {
		return shortcut.lastCalledTime;
	}

	@Override
	public int getStatus() {
		return shortcut.calledNum;
	}

	@Override
	public boolean isEnabled() {
		return shortcut.system;
	}

	@Override
	public Intent getIntent() {
		return shortcut.intent;
	}

}
