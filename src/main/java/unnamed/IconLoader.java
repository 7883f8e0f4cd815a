package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * Chooses an icon drawable for a component. A theme override is tried first, then the activity
 * icon loaders, then the activity's own icon.
 */
class IconLoader {
	private final IconLabelCache iconCache;
	private final Context context;
	private PackageManager packageManager;
	private final PackageMappings iconOverrides;

	IconLoader(Context context, PackageManager packageManager, IconLabelCache iconCache) {
		this.context = context;
		this.packageManager = packageManager;
		this.iconCache = iconCache;

		iconOverrides = PackageMappings.getInstance(this.context);
	}

	/**
	 * Gets the icon drawable and whether it should be shown with a background.
	 * 
	 * @param cn the component name of the application
	 * @param info the resolve info of the application
	 * @param result the IconResult to fill out
	 */
	final void loadIcon(ComponentName cn, ResolveInfo info, IconResult result) {
		Drawable layer = null;
		boolean drawLayer = false;
		boolean isTheme = false;
		boolean hasTheme = false;

		String themePackage = iconOverrides.getDirName(cn);
		if (themePackage != null) {
			isTheme = iconOverrides.isThemeDir(themePackage);
			// Phone settings directories always count as theme icons.
			if (iconOverrides.isPhoneSettingsDir(themePackage)) {
				isTheme = true;
			}
			// With dirty settings, the drawable comes from the icon theme under the remapped name.
			// Without an icon theme, no themed drawable is found.
			if (!LauncherPreferences.isDirty()) {
				layer = DrawUtils.getDrawableByName(context, themePackage, true);
			} else {
				Theme iconTheme = iconCache.getIconTheme();
				if (iconTheme != null) {
					themePackage = PackageMappings.remapWidgetDir(themePackage);
					layer = iconTheme.getDrawable(themePackage, true);
				}
			}
			if (layer != null) {
				hasTheme = true;
			}
		}
		
		// A null package manager passed to the constructor is replaced here on first use.
		if (packageManager == null) packageManager = context.getPackageManager();
		if (layer == null) {
			layer = ResourceUtils.loadActivityIcon(context, packageManager, info);
		}

		// fall back to the activity's own icon
		if (layer == null) {
			layer = info.activityInfo.loadIcon(packageManager);
		}
		// For theme icons, a background is needed only when settings are dirty and no themed
		// drawable was found. For other icons, it is needed whenever no themed drawable was found.
		if (isTheme) {
			if (LauncherPreferences.isDirty() && !hasTheme) {
				drawLayer = true;
			}
		} else {
			if (!hasTheme) {
				drawLayer = true;
			}
		}

		result.drawable = layer;
		result.needsBackground = drawLayer;
	}
}
