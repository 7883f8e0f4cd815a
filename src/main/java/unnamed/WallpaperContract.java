/*
 * Public content URI for local wallpaper rows, plus the inherited BaseColumns column names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WallpaperContract implements BaseColumns {
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo360.ilauncher.theme.flywallpaper/localwallpaper");
	
}
