/*
 * Loads the dock bar background: the theme's workspace_dockbar_bg drawable if present, else the
 * bundled default. In landscape, a bitmap drawable is replaced by a copy rotated by -90 degrees.
 * An OutOfMemoryError while loading the default leaves null, which is returned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.R;

public class WorkspaceDrawables {

    public static Drawable getDockbarBackground(Theme theme, Context context) {
        return loadDockbarDrawable(theme, context, "workspace_dockbar_bg", R.drawable.default_workspace_dockbar_bg);
    }

    private static Drawable loadDockbarDrawable(Theme theme, Context context,
                                                String resId, int defaultResId) {
        Drawable dra = null;
        if (resId != null) {
            if (theme != null)
                dra = theme.getDefaultDrawable(resId, false);
            if (dra == null) {
                try {
                    dra = context.getResources().getDrawable(defaultResId);
                } catch (OutOfMemoryError e) {
                }
            }
        } else {
            try {
                dra = context.getResources().getDrawable(defaultResId);
            } catch (OutOfMemoryError e) {
            }
        }

        if (dra == null) {
            return null;
        } else {
            // In landscape the bitmap is rotated
            if (!LauncherUtils.isPortrait(context) && dra instanceof BitmapDrawable) {
                Bitmap srcBmp = ((BitmapDrawable) dra).getBitmap();
                // A BitmapDrawable can hold no bitmap, so this check keeps null away from
                // rotateBitmap.
                if (srcBmp != null) {
                    Bitmap dstBmp = BitmapUtils.rotateBitmap(srcBmp, -90, false);
                    // When rotation gives null, the unrotated drawable is returned instead.
                    if (dstBmp != null) {
                        dra = new BitmapDrawable(context.getResources(), dstBmp);
                    }
                }
            }
            return dra;
        }
    }

}
