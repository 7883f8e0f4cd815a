/*
 * Loads a dock background drawable from the theme, falling back to an app resource. In landscape,
 * a bitmap drawable is rotated by -90 degrees and the rotated bitmap is kept in one of two fields
 * chosen by isInner. A later portrait call for the same side recycles that kept bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ThemeDrawableCache {

    /**
     * Holds the rotated bitmap made by the last landscape inner call, until a portrait inner call
     * recycles it.
     */
    private Bitmap portraitInnerDockBgBmp;
    private Bitmap portraitOuterDockBgBmp;

    public Drawable loadCachedDrawable(Theme theme, Context context,
                                       boolean isInner, String resId, int defaultResId) {
        Drawable dra = null;
        boolean portrait = LauncherUtils.isPortrait(context);
        // Once recycled, any drawable returned earlier from this bitmap must not be drawn again.
        if (portrait) {
				if (isInner) {
					if (portraitInnerDockBgBmp != null) {
						BitmapUtils.recycleBitmap(portraitInnerDockBgBmp);
						portraitInnerDockBgBmp = null;
					}
				} else {
					if (portraitOuterDockBgBmp != null) {
						BitmapUtils.recycleBitmap(portraitOuterDockBgBmp);
						portraitOuterDockBgBmp = null;
					}
				}
        }

        // A null resId skips both the theme and the rotation, and an OutOfMemoryError here is not
        // caught.
        if (resId == null) {
            dra = context.getResources().getDrawable(defaultResId);
        } else {
            if (theme != null) {
                dra = theme.getDefaultDrawable(resId, false);
            }
            if (dra == null) {
                // An OutOfMemoryError leaves dra null, and null is returned because the rotation
                // check below needs a BitmapDrawable.
                try {
                    dra = context.getResources().getDrawable(defaultResId);
                } catch (OutOfMemoryError e) {
                }
            }
            if (!portrait && dra instanceof BitmapDrawable) {
                Bitmap srcBmp = ((BitmapDrawable) (dra)).getBitmap();
                Bitmap dstBmp = BitmapUtils.rotateBitmap(srcBmp, -90, false);
                // A failed rotation falls back to the default resource, unrotated.
                if (dstBmp == null) {
                    dra = context.getResources().getDrawable(defaultResId);
                } else {
					if (isInner) {
						portraitInnerDockBgBmp = dstBmp;
					} else {
						portraitOuterDockBgBmp = dstBmp;
					}
                    dra = new BitmapDrawable(context.getResources(), dstBmp);
                }
            }
        }

        return dra;
    }
}
