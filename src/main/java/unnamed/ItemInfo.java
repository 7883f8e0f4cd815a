/*
 * Launcher entry for an app or shortcut, built on ItemData, holding its intent, title, icons with
 * user overrides, flags and launch statistics. readCursor fills the fields from a database row
 * through column indices. readValues goes the other way and puts the fields into a ContentValues.
 * Some columns are cleared explicitly with NULL, and which columns are written depends on whether
 * the item is a shortcut. One ShortcutItem and one ShortcutInfoProvider are created with each
 * instance and handed out on every request, so callers share them. The target component is cached
 * by resolveComponent and compared by isSameComponent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemInfo extends ItemData {

	public boolean locked = false;

	public boolean system = false;

	/**
	 * 删除标志
	 */
	public boolean removed = false;

	public int storage;

	/**
	 * 启动时间
	 */
	public long lastCalledTime;

	/**
	 * 启动次数
	 */
	public int calledNum;

	/**
	 * Launcher 上次更新时间。自定义排序
	 * 
	 */
	public long lastUpdateTime;

	/**
	 * The type is passed to the ItemData constructor as the item type. The intent may be null,
	 * which isRemovable and getIntentComponent allow for.
	 */
	public ItemInfo(Intent intent, int type) {
		super(type);
		this.intent = intent;
	}

	@Override
	protected void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		json.putOpt("n", iconProvider.getPackageName());
		if (itemWrapper.isShortcut()) {
			json.putOpt("i", intent.getType());
		} else {
			json.putOpt("i", intent.getComponent().getPackageName());
		}

	}

	public void setMainIntent(ComponentName className, final int launchFlags) {
		if (itemType != 0) {
		}

		// Replaces any existing intent with a MAIN/LAUNCHER intent for className. setFlags
		// overwrites the flags rather than adding to them.
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(className);
		intent.setFlags(launchFlags);
	}

	public boolean isRemovable() {
		// False for system items, for shortcuts with an intent, and for intents whose package or
		// component package equals the package literal in the condition. A non-system item with a
		// null intent is removable.
		return !system && (intent == null || !itemWrapper.isShortcut())
				&& (intent == null || !"com.qihoo360.ilauncher".equals(intent.getPackage())
				&& (intent.getComponent() == null || !"com.qihoo360.ilauncher"
						.equals(intent.getComponent().getPackageName())));
	}

	public String title;

	public Bitmap iconBitmap;

	public BitmapWrapperDrawable icon;

	
	/**
	 * 用户自定义的图标，不为 null 时代替 icon 显示。
	 */
	public BitmapWrapperDrawable customIcon;
	/**
	 * A bitmap of customIcon.
	 */
	public Bitmap customIconBitmap;
	/**
	 * Specifies whether the {@link #customIcon custom icon} has a
	 * background drawn behind it.
	 */
	public boolean customIconHasBackground;

	/**
	 * The shortcut's custom title. When not null, it replaces the shortcut's
	 * title.
	 */
	public String customTitle;

	/**
	 * 改比特图是否有问题 .
	 */
	public boolean iconMissing;

	public int iconType;
	public Intent.ShortcutIconResource iconResource;
	public Intent.ShortcutIconResource titleResource;

	/**
	 * 隐藏此图标。
	 */
	public boolean hidden;

	public int extraFlags;

	public Intent intent;

	/** 保存需要启动的组件 */
	private ComponentName component;

	@Override
	public String toString() {
		// The label shown as "title" is the provider's package name, not the title field.
		return "HomeDesktopItemInfo(title=" + iconProvider.getPackageName()
				+ ", itemType=" + itemType + "  " + super.toString() + ")";
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	@Override
	protected void readCursor(final Cursor c, final ItemColumnIndices indices) {
		super.readCursor(c, indices);
		// Stored flags count as true only when the column holds exactly 1. Any other value reads
		// as false.
		system = c.getInt(indices.systemIndex) == 1;
		storage = c.getInt(indices.storageIndex);

		lastUpdateTime = c.getLong(indices.lastUpdateTimeIndex);
		lastCalledTime = c.getLong(indices.lastCalledTimeIndex);
		calledNum = c.getInt(indices.calledNumIndex);

		customTitle = c.getString(indices.customTitleIndex);
		customIconHasBackground = c.getInt(indices.customIconHasBgIndex) == 1;
		// Launch statistics are read last, after the ItemData columns and the fields above.
		readLaunchStats(c, indices);

	}

	@Override
	protected void readValues(final ContentValues values) {
		super.readValues(values);
		values.put("title", title);

		// The intent is stored as its toUri(0) string, or as NULL when absent.
		values.put("intent", intent != null ? intent.toUri(0) : null);
		values.put("iconType", iconType);

		// Icon bitmaps are stored only for item type 1. Icon type 1 stores iconBitmap. Otherwise
		// the drawable's bitmap is stored, unless iconMissing is set, in which case no "icon" key
		// is added at all.
		if (this.itemType == 1) {
			if (iconType == 1) {
				putBitmap(values, "icon", iconBitmap);
			} else if (!iconMissing) {
				putBitmap(values, "icon", icon != null ? icon.getBitmap()
						: null);
			}
		}

		// Resource keys are added only when the resource is set. An absent resource leaves no key,
		// rather than a NULL.
		if (titleResource != null) {
			values.put("titlePackage", titleResource.packageName);
			values.put("titleResource", titleResource.resourceName);
		}
		if (iconResource != null) {
			values.put("iconPackage", iconResource.packageName);
			values.put("iconResource", iconResource.resourceName);
		}

		// A null custom title is written as an explicit NULL, so clearing the override reaches the
		// database.
		if (customTitle == null) {
			values.putNull("customTitle");
		} else {
			values.put("customTitle", customTitle);
		}

		// customIconHasBg is written only while a custom icon exists. Removing the icon NULLs
		// "customIcon" but leaves that key unset.
		if (customIcon == null) {
			values.putNull("customIcon");
		} else {
			values.put("customIconHasBg", customIconHasBackground ? 1 : 0);
			putBitmap(values, "customIcon", customIconBitmap);
		}
		if (!itemWrapper.isShortcut()) {
			values.put("system", system ? 1 : 0);
			values.put("storage", storage);
			// Non-positive statistics become NULL. For example, calledNum 0 writes called_num as
			// NULL, while 3 writes 3.
			if (lastUpdateTime <= 0) {
				values.putNull("last_update_time");
			} else {
				values.put("last_update_time", lastUpdateTime);
			}
			if (lastCalledTime <= 0) {
				values.putNull("last_called_time");
			} else {
				values.put("last_called_time", lastCalledTime);
			}
			if (calledNum <= 0) {
				values.putNull("called_num");
			} else {
				values.put("called_num", calledNum);
			}
		} else {
			// Shortcuts skip the system, storage and time columns and delegate their statistics to
			// writeLaunchStats.
			writeLaunchStats(values);
		}

	}

	/**
	 * One wrapper per item, so its identity stays stable; FolderInfo.containsItem compares wrappers
	 * with ==.
	 */
	private final ItemWrapper itemWrapper = new ShortcutItem(this);

	@Override
	protected ItemWrapper createRecord() {

		return itemWrapper;
	}

	/**
	 * Created together with this item, so getIntentAccessor always returns the same provider
	 * object.
	 */
	final ItemAccessor iconProvider = new ShortcutInfoProvider(this);

	@Override
	protected ItemAccessor createIntentHolder() {
		return iconProvider;
	}

	/**
	 * These overrides fix the item's capabilities: one-by-one, allowed in folders, movable,
	 * searchable and never busy. matchesItem rejects every object.
	 */
	@Override
	public boolean isOneByOne() {
		return true;
	}

	@Override
	public boolean canBeInFolder() {
		return true;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	@Override
	public boolean matchesItem(Object item) {
		return false;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public boolean isSearchable() {
		return true;
	}

	@Override
	public void fillSortKey(final RankInfo key) {
		// lastUsedTime takes the later of the two times. For example, lastCalledTime 500 and
		// lastLaunchTime 800 give 800.
		key.updateTime = lastUpdateTime;
		key.lastUsedTime = Math.max(lastCalledTime, lastLaunchTime);
	}

	public final long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public final ComponentName getComponentName() {
		// Returns the value cached by resolveComponent, which is null until that method has run.
		return component;
	}

	public final ComponentName getIntentComponent() {
		return intent != null ? intent.getComponent() : null;
	}

	public final void resolveComponent() {
		// Must be called again after the intent changes, or getComponentName and isSameComponent
		// keep using the old component.
		component = LauncherModel.toComponentName(intent);
	}

	/**
	 * Checks whether {@code targetComponent} equals the resolved component.
	 * Returns {@code false} if either of them is null.
	 */
	public final boolean isSameComponent(final ComponentName targetComponent) {
		return (targetComponent != null && component != null) ? component
				.equals(targetComponent) : false;
	}

	public final boolean isSamePackage(final String targetPackageName) {
		if (targetPackageName == null) {
			return false;
		}
		// Reads the intent's component directly instead of the cached one, so it works without
		// resolveComponent. A null package or a missing component gives false.
		final ComponentName c = getIntentComponent();
		return (c != null) ? c.getPackageName().equals(targetPackageName)
				: false;
	}

	/**
	 * if true - app comparison based on package
	 */
	public final boolean matchesComponent(final ComponentName cmp,
			final boolean compareApps) {
		if (cmp != null) {
			final ComponentName icmp = getIntentComponent();
			if (icmp != null) {
				// Components "pkg/.A" and "pkg/.B" match when compareApps is true, but not when it
				// is false, which requires full equality. A null cmp or a missing intent component
				// never matches.
				if (compareApps) {
					if (icmp.getPackageName().equals(cmp.getPackageName())) {
						return true;
					}
				} else {
					if (icmp.equals(cmp)) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
