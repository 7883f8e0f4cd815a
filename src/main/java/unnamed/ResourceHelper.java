/*
 * Looks up resources by name and measures layout insets. The status bar height and the workspace
 * padding are kept in static caches that all contexts share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.Workspace;

public class ResourceHelper {

	/**
	 * -1 means not yet measured; 0 is a valid cached value for full-screen activities.
	 */
	private static int cachedStatusBarHeight = -1;
	
	private static int cachedWorkspacePadding;
	
	public static void resetStatusBarHeight(Context context) {
		cachedStatusBarHeight = -1;
		// The value is recomputed right away so the cache is filled again when measurement
		// succeeds.
		getStatusBarHeight(context);
	}
	
	public static int getDefaultPadding(Context context) {
		return DrawUtils.dpToPx(context, 25);
	}
	
	public static int getStatusBarHeight(Context context) {
		// Contexts that are not activities get 0, which is not cached.
		if (cachedStatusBarHeight >= 0) {
			return cachedStatusBarHeight;
		} else if (context instanceof Activity) {
			if (DisplayUtils.isFullScreen((Activity) context)) {
				cachedStatusBarHeight = 0;
				return 0;
			}
			int result = 0;
			try {
				View decor = ((Activity) context).getWindow().getDecorView();
				// The height is taken as the top padding of the decor view's first child; any
				// failure leaves it at 0.
				View content = ((ViewGroup) decor).getChildAt(0);
				result = content.getPaddingTop();
			} catch (Throwable e) {}
			// The dimension fallback is not cached, so a later call measures again.
			if (result <= 0) {
				result = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
			} else {
				cachedStatusBarHeight = result;
			}
			return result;
		}
		return 0;
	}
	
	/**
	 * Unlike getStatusBarHeight, this value is not cached, and the dimension is used only when
	 * reading the padding throws; a padding of 0 is returned as 0.
	 */
	public static int getStatusBarInset(Context context) {
		if (context instanceof Activity) {
			if (DisplayUtils.isFullScreen((Activity) context)) {
				return 0;
			}
			try {
				View decor = ((Activity) context).getWindow().getDecorView();
				View content = ((ViewGroup) decor).getChildAt(0);
				return content.getPaddingTop();
			} catch (Throwable e) {
				return context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
			}
		}
		return 0;
	}
	
	public static int getWorkspacePadding(Context context) {
		if (cachedWorkspacePadding == 0) {
			Resources res = context.getResources();
			int d = res.getDimensionPixelSize(R.dimen.workspace_long_axis_start_padding);
			// The start padding is divided by the part of the screen that scaling removes: 30 px
			// with screenScale 0.75 gives 120. A result of 0 is computed again on the next call.
			cachedWorkspacePadding = (int) (d / (1 - Workspace.screenScale));
		}
		return cachedWorkspacePadding;
	}
	
	public static Drawable getDrawableByName(Context context, String name) {
		// An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
		return context.getResources().getDrawable(getResourceId(context, "drawable", name));
	}
	
	public static int getIntegerByName(Context context, String name) {
		return context.getResources().getInteger(getResourceId(context, "integer", name));
	}
		
	public static String[] getStringArrayByName(Context context, String name) {
		return context.getResources().getStringArray(getResourceId(context, "array", name));
	}
	
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
