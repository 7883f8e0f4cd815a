/*
 * Holds the icon decoration layers for the holder's current icon theme, falling back to bundled
 * resources when there is no theme. The background is loaded only by an explicit loadBackground
 * call. Shadow, mask and foreground are loaded together, lazily, by the first getter call after
 * construction or reset.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.R;

class IconLayers {

    private final Context context;
    private final IconLabelCache holder;

    /**
     * Set before loadLayers runs, so a load that throws is not retried until reset clears it.
     */
    boolean loaded;
    Drawable background;
    Bitmap shadow;
    Drawable mask;
    Drawable foreground;

    IconLayers(Context context, IconLabelCache holder) {
        this.context = context;
        this.holder = holder;
    }

    final void loadBackground() {
        Theme theme = holder.getIconTheme();
        if (theme != null) {
            background = theme == null ? null : theme.getDefaultDrawable("icon_bg", true);
        } else {
            background = DrawUtils.getDrawableByName(context, "icon_bg", true);
        }
    }

    /**
     * After this, getBackground returns null until loadBackground runs again. Shadow, mask and
     * foreground keep their old values until the next getter reloads them.
     */
    final void reset() {
        background = null;
        loaded = false;
    }

    final Drawable getBackground() {
        return background;
    }
    final Drawable getMask() {
        ensureLoaded();
        return mask;
    }
    final Drawable getForeground() {
        ensureLoaded();
        return foreground;
    }
    final Bitmap getShadow() {
        ensureLoaded();
        return shadow;
    }

    private final void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            loadLayers();
        }
    }

    /**
     * Clears all three first, so a layer the new source lacks ends up null rather than keeping the
     * previous theme's value.
     */
    private final void loadLayers() {
        shadow = null;
        mask = null;
        foreground = null;

        Theme theme = holder.getIconTheme();
        if (theme != null) {
            Bitmap bmp = theme.decodeBitmap("icon_shadow", null);
            shadow = scaleShadow(context, bmp);
            foreground = theme == null ? null : theme.getDefaultDrawable("icon_fg", true);
            mask = theme == null ? null : theme.getDefaultDrawable("icon_mask", true);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_shadow);
            shadow = scaleShadow(context, bmp);
            foreground = DrawUtils.getDrawableByName(context, "icon_bg_fg", true);
            mask = DrawUtils.getDrawableByName(context, "icon_mask", true);
        }
    }

    /**
     * Scales by iconSize / shadow_for_iconsize. For example, a shadow drawn for 48 px icons is
     * scaled by 1.5 when icons are 72 px. A null bitmap or matching sizes return the input
     * unchanged.
     */
    private Bitmap scaleShadow(Context context, Bitmap bmp) {
        Resources res = this.context.getResources();
        int originalIconSize = res.getDimensionPixelSize(R.dimen.shadow_for_iconsize);

        int size = IconRenderer.getIconSize(this.context);

        if (bmp != null){
            if (size != originalIconSize) {
                Bitmap temp = BitmapUtils.scaleBitmap(bmp, (float) IconRenderer.getIconSize(this.context) / originalIconSize, false);
                // Recycles the source only when a different bitmap came back, so a source returned
                // as-is stays drawable.
                if (temp != bmp) {
                    bmp.recycle();
                }

                bmp = temp;
            }
        }

        return bmp;
    }

}
