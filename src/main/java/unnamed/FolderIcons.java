/*
 * Picks the folder icon. If LauncherPreferences is not dirty, the bundled folder_icon_bg resource
 * is always used. Otherwise the theme's icon_folder drawable is tried first.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.R;

class FolderIcons {

	public static Drawable getFolderIcon(Theme theme, Context context, boolean scale) {
		Drawable drawable = null;
		if (!LauncherPreferences.isDirty()) {	
			drawable = LauncherUtils.getDrawableWithDensity(context, context.getResources(), R.drawable.folder_icon_bg, scale);
		} else {
			if (theme != null) {
				drawable = theme.getDefaultDrawable("icon_folder", scale);
			}

			// Covers both a null theme and a theme that has no icon_folder drawable, so the result
			// is non-null whenever the bundled resource loads.
			if (drawable == null) {
				drawable = LauncherUtils.getDrawableWithDensity(context, context.getResources(), R.drawable.folder_icon_bg, scale);
			}
		}

		return drawable;
	}
	
}
