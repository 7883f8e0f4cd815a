package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource helpers.
 */
public class ApkFileUtils {

	/**
	 * The drawable with this id from the app's own resources.
	 */
	public static Drawable getDrawable(Context context, int id) {
		return context.getResources().getDrawable(id);
	}
}
