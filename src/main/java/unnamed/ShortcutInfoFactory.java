/*
 * Each builder creates an ItemInfo and fills its title and icon through a chain of fallbacks. The
 * chain ends at the shared default icon, which sets iconMissing. App entries go through
 * createShortcutInfo with setTitle, setIcon and setExtraIcon. Stored rows decode resource or blob
 * icons in createFromCursor, and install intents are read from their shortcut extras. Rendering
 * goes through IconRenderer.createIcon, and icon fields are stored as BitmapWrapperDrawable.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * Builds ItemInfo objects from intents, resolve info, cursor rows and shortcut-install
 * intents. One instance is shared process-wide.
 */
public class ShortcutInfoFactory {
	/**
	 * Guards creation of sInstance so that concurrent first calls build only one factory.
	 */
	private static Object sLock = new Object();
	private static ShortcutInfoFactory sInstance = null;
	private final IconLabelCache mIconProvider;
	private final IconCache mCustomIconCache;

	/**
	 * The first caller's context builds both caches; contexts passed on later calls are not used.
	 */
	public static ShortcutInfoFactory getInstance(Context context) {
		synchronized (sLock) {
			if (sInstance == null) {
				sInstance = new ShortcutInfoFactory(context);
			}
		}
		return sInstance;

	}

	private ShortcutInfoFactory(Context context) {
		mIconProvider = IconLabelCache.getInstance(context);
		mCustomIconCache = IconCache.getInstance(context);
	}

	/**
	 * Returns null when the intent names no component. If no activity resolves, the title falls
	 * back to the class name, and the icon to the custom cache or the default.
	 */
	public ItemInfo createFromIntent(final PackageManager packageManager,
			final Intent intent, Context context) {
		final ResolveInfo info = packageManager.resolveActivity(intent, 0);
		final ItemInfo shortcut = createShortcutInfo(packageManager,
				intent.getComponent(), info, context, null, null);
		
		if(shortcut != null){
			// These flags start the app in a new task, resetting that task if needed.
			shortcut.setMainIntent(intent.getComponent(),
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		return shortcut;
	}

	/**
	 * The component is built from the resolved activity's package and class name.
	 */
	public ItemInfo createFromResolveInfo(
			final PackageManager packageManager, ResolveInfo info,
			Context context) {
		final ComponentName componentName = new ComponentName(
				info.activityInfo.packageName, info.activityInfo.name);
		final ItemInfo shortcut = createShortcutInfo(packageManager,
				componentName, info, context, null, null);
		if(shortcut != null){
			shortcut.setMainIntent(componentName,
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shortcut.lastUpdateTime = LauncherUtils.getApkLastModified(info);
			shortcut.system = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		}
		return shortcut;
	}

	/**
	 * Returns null for a null component. Cursor fields load first so that setTitle can prefer a
	 * stored title; c and keyIndices may be null for app entries. Update time, system flag and
	 * storage come from info only when there is no cursor.
	 */
	public ItemInfo createShortcutInfo(final PackageManager packageManager,
			final ComponentName component, ResolveInfo info, Context context,
			Cursor c, ItemColumnIndices keyIndices) {

		if (component == null) {
			return null;
		}

		final ItemInfo shortcut = new ItemInfo(null, 0);
		shortcut.loadFromCursor(c, keyIndices);

		setTitle(shortcut, packageManager, component, info, context, c,
				keyIndices);
		setIcon(shortcut, component, info, context);
		setExtraIcon(shortcut, context, c, keyIndices);
		if (c == null && info != null) {
			shortcut.lastUpdateTime = LauncherUtils.getApkLastModified(info);
			shortcut.system = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			shortcut.storage = LauncherUtils.getResolveInstallLocationFlag(info);
		}
		return shortcut;

	}

	/**
	 * Builds an item from a stored row, with keyIndices giving the column positions. The title
	 * comes from a named string resource when one is stored and resolves; otherwise it comes from
	 * the title column.
	 */
	public ItemInfo createFromCursor(Cursor c, Intent intent,
			Context context, ItemColumnIndices keyIndices) {
		Bitmap icon = null;
		final PackageManager packageManager = context.getPackageManager();
		final ItemInfo shortcut = new ItemInfo(intent, 1);
		shortcut.loadFromCursor(c, keyIndices);
		shortcut.iconType = c.getInt(keyIndices.iconTypeIndex);

		// Get the Application title
		ContentValues values = null;
		String titleResourceName = c.getString(keyIndices.titleResourceIndex);
		if (TextUtils.isEmpty(titleResourceName) && values != null) {
			titleResourceName = values.getAsString("titleResource");
		}
		// getIdentifier with a null type and package needs a fully qualified name. An empty title
		// package selects this app's own resources. Any lookup failure is swallowed, and the title
		// column is used instead.
		if (!TextUtils.isEmpty(titleResourceName)) {
			try {
				final String titlePackageName = c
						.getString(keyIndices.titlePackageIndex);
				Resources res;
				if (TextUtils.isEmpty(titlePackageName)) {
					res = context.getResources();
				} else {
					res = packageManager
							.getResourcesForApplication(titlePackageName);
				}
				int stringId = 0;
				if (res != null) {
					stringId = res.getIdentifier(titleResourceName, null, null);
					shortcut.title = res.getString(stringId);
				}
			} catch (Exception e) {
			}
		}
		if (shortcut.title == null) {
			shortcut.title = c.getString(keyIndices.titleIndex);
		}

		switch (shortcut.iconType) {
		case 0: // icon from a package resource
			String iconPackage = c.getString(keyIndices.iconPackageIndex);
			String iconResourceName = c.getString(keyIndices.iconResourceIndex);

			if (TextUtils.isEmpty(iconResourceName) && values != null) {
				iconResourceName = values.getAsString("iconResource");
				iconPackage = TextUtils.isEmpty(iconPackage) ? context
						.getPackageName() : iconPackage;
			}
			// For the hardcoded package, the resource name is cut after its last slash, e.g.
			// "x:drawable/ic_a" becomes "ic_a". The name is tried first in the current theme, then
			// as a drawable by name. Exceptions leave icon null for the next fallback.
			if ("com.qihoo360.ilauncher".equals(iconPackage)) {
				try {
					int lastIndexof = iconResourceName.lastIndexOf("/");
					if (lastIndexof >= 0) {
						iconResourceName = iconResourceName
								.substring(lastIndexof + 1);
					}
					Theme theme = mIconProvider.getIconTheme();
					Drawable drawableFromTheme = theme == null ? null : theme
							.getDefaultDrawable(
									PackageMappings
											.remapWidgetDir(iconResourceName),
									true);
					Drawable drawableByName = null;
					if (drawableFromTheme == null) {
						drawableByName = DrawUtils.getDrawableByName(context,
								iconResourceName, true);
					}

					Drawable useDrawable = drawableFromTheme == null ? drawableByName
							: drawableFromTheme;
					if (useDrawable != null) {
						icon = IconRenderer.createIcon(useDrawable,context,
								DrawUtils.canHandle(context, intent,
										iconPackage));
					}

				} catch (Exception e) {
				}
			}

			// The next fallback uses the icon package's resources. For the hardcoded package the
			// background flag comes from DrawUtils.canHandle; otherwise it is true. A missing
			// package or resource throws, and the exception is swallowed.
			if (icon == null) {
				try {
					Resources resources = packageManager
							.getResourcesForApplication(iconPackage);
					if (resources != null) {
						final int id = resources.getIdentifier(
								iconResourceName, null, null);
						boolean customIcon = true;
						if ("com.qihoo360.ilauncher".equals(iconPackage)) {
							customIcon = DrawUtils.canHandle(context, intent,
									iconPackage);
						}
						icon = IconRenderer.createIcon(
								resources.getDrawable(id), context, customIcon);
					}

				} catch (Exception e) {
				}

			}

			// Then the stored blob is tried, and finally the shared default icon, which marks the
			// item iconMissing.
			if (icon == null) {
				icon = decodeIconBlob(context, c, keyIndices.iconIndex);
			}

			if (icon == null) {
				icon = mIconProvider.getDefaultIcon();
				shortcut.iconMissing = true;
			}

			break;
		case 1: // icon stored as a bitmap blob
			// A null or undecodable blob falls back to the default icon; a decoded one is
			// re-rendered with background support on.
			icon = decodeIconBlob(context, c, keyIndices.iconIndex);
			if (icon == null) {
				icon = mIconProvider.getDefaultIcon();
				shortcut.iconMissing = true;
			} else {
				Drawable drawable = new BitmapWrapperDrawable(icon);
				icon = IconRenderer.createIcon(drawable,context, true );
			}
			break;
		default:
			// Any other iconType value is treated as a missing icon.
			icon = mIconProvider.getDefaultIcon();
			shortcut.iconMissing = true;
			break;
		}
		shortcut.icon = new BitmapWrapperDrawable(icon);

		// The custom icon is decoded separately and does not replace icon.
		setExtraIcon(shortcut, context, c, keyIndices);
		return shortcut;
	}

	/**
	 * Returns the folder already stored under folderId, or creates, stores and returns a new one.
	 * Later rows with the same container then share one object.
	 */
	public FolderInfo findOrCreateFolder(final HashMap<Long, FolderInfo> folders,
			long folderId) {
		FolderInfo folderInfo = folders.get(folderId);
		if (folderInfo == null || !(folderInfo instanceof FolderInfo)) {
			folderInfo = new FolderInfo();
			folderInfo.id = folderId;
			folders.put(folderId, folderInfo);
		}
		return folderInfo;
	}

	/**
	 * Builds an item from a shortcut-install intent. A bitmap in EXTRA_SHORTCUT_ICON wins over
	 * EXTRA_SHORTCUT_ICON_RESOURCE. A resource that cannot be loaded is logged and leaves the
	 * default icon.
	 */
	public ItemInfo createFromShortcutIntent(Context context,
			Intent data, boolean customIconSupportBackground) {
		Bitmap icon = null;
		Bitmap bitmap = null;
		Intent.ShortcutIconResource iconResource = null;

		Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = StringUtils.nullToEmpty(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Parcelable bitmapObj = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		if (bitmapObj != null && bitmapObj instanceof Bitmap) {
			bitmap = (Bitmap) bitmapObj;
			Drawable iconDrawable = new BitmapWrapperDrawable(bitmap);
			icon = IconRenderer.createIcon(iconDrawable, context,
					customIconSupportBackground);
		} else {
			Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			if (extra != null && extra instanceof Intent.ShortcutIconResource) {
				try {
					final Intent.ShortcutIconResource source = (Intent.ShortcutIconResource) extra;
					iconResource = source;
					final PackageManager packageManager = context
							.getPackageManager();
					Resources resources = packageManager
							.getResourcesForApplication(source.packageName);
					final int id = resources.getIdentifier(source.resourceName,
							null, null);
					final Drawable drawable = resources.getDrawable(id);
					icon = IconRenderer.createIcon(drawable, context,
							customIconSupportBackground);
				} catch (Exception e) {
					Log.w("Launcher.ShortcutInfoFactory", "Could not load shortcut icon: " + extra);
				}
			}
		}

		// iconType is 1 only when a bitmap extra was given, otherwise 0, even if the resource
		// failed and the default icon is used. iconBitmap keeps the raw bitmap, while icon holds
		// the rendered one.
		final ItemInfo info = new ItemInfo(intent, 1);
		if (icon == null) {
			icon = mIconProvider.getDefaultIcon();
			info.iconMissing = true;
		}
		info.title = name;
		info.icon = new BitmapWrapperDrawable(icon);
		info.iconBitmap = bitmap;
		info.iconResource = iconResource;
		info.iconType = bitmap != null ? 1 : 0;
		return info;

	}

	/**
	 * Returns null for an SQL NULL column, for bytes that decodeByteArray cannot decode, or when
	 * decoding throws anything, including OutOfMemoryError.
	 */
	private Bitmap decodeIconBlob(Context context, Cursor c, int iconIndex) {
		Bitmap icon = null;
		if (!c.isNull(iconIndex)) {
			byte[] data = c.getBlob(iconIndex);
			try {
				icon = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Throwable exception) {
			}
		}
		return icon;
	}

	/**
	 * Title order: the cursor's title column, then the cache label when info exists, then the
	 * component's class name.
	 */
	private final void setTitle(ItemInfo shortcut,
			PackageManager packageManager, ComponentName component,
			ResolveInfo info, Context context, Cursor cursor,
			ItemColumnIndices indices) {

		if (cursor != null) {
			shortcut.title = cursor.getString(indices.titleIndex);
		}
		if (shortcut.title == null && info != null) {
			shortcut.title = mIconProvider.getLabelFor(component, info);
		}

		if (shortcut.title == null) {
			shortcut.title = component.getClassName();
		}

	}

	/**
	 * Icon order: a cached custom icon for the component, then the provider's icon when info
	 * exists, then the default icon with iconMissing set.
	 */
	private final void setIcon(ItemInfo shortcut, ComponentName component,
			ResolveInfo info, Context context) {

		BitmapWrapperDrawable iconDrawable = null;
		Bitmap bitmap;
		
		// get prefer icon
		bitmap = mCustomIconCache.loadCachedIcon(context, component);
		if (bitmap != null) {
			iconDrawable = new BitmapWrapperDrawable(bitmap);
		}

		if (iconDrawable == null && info != null) {
			iconDrawable = mIconProvider.getIconFor(component, info);
		}
		
		if (iconDrawable != null) {
			shortcut.icon = iconDrawable;
		} else {
			iconDrawable = new BitmapWrapperDrawable(mIconProvider.getDefaultIcon());
			shortcut.icon = iconDrawable;
			shortcut.iconMissing = true;
		}

	}

	/**
	 * Acts only with a cursor. A decodable custom-icon blob is rendered with the item's
	 * customIconHasBackground flag and stored in customIcon, leaving icon untouched.
	 */
	private final void setExtraIcon(ItemInfo shortcut, Context context,
			Cursor cursor, ItemColumnIndices indices) {
		if (cursor != null) {
			Bitmap icon = decodeIconBlob(context, cursor,
					indices.customIconIndex);
			if (icon != null) {
				BitmapWrapperDrawable background_image = new BitmapWrapperDrawable(
						icon);
				icon = IconRenderer.createIcon(background_image,context,
						shortcut.customIconHasBackground);
				shortcut.customIcon = new BitmapWrapperDrawable(icon);
			}
		}
	}
}
