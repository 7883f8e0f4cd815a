/*
 * Draws an icon bitmap loaded from a resource at the launcher icon size plus two pixels. Each draw
 * clears an offscreen bitmap two pixels larger than the source, copies the source into it with a
 * one-pixel margin on every side, then stretches that offscreen bitmap onto the target canvas. The
 * private canvas and both rectangles are reused on every draw. Alpha and color filter requests are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class GlowDrawable extends Drawable {
    private Context context = null;
    private Bitmap bitmap = null;
    private Bitmap shadowBitmap = null;
    private Canvas canvas = null;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    public GlowDrawable(Context context, int resId) {
        this.context = context;
        this.bitmap = loadBitmap(resId);
        this.canvas = new Canvas();
        // The offscreen bitmap adds one pixel on each side; a 96 by 96 source gives a 98 by 98
        // buffer.
        shadowBitmap = Bitmap.createBitmap(bitmap.getWidth() + 2, bitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.antialiasFilter);
        int fixedWidth = (shadowBitmap != null) ? shadowBitmap.getWidth() : getIntrinsicWidth();
        int fixedHeight = (shadowBitmap != null) ? shadowBitmap.getHeight() : getIntrinsicHeight();

        if (shadowBitmap != null) {
            this.canvas.setBitmap(shadowBitmap);
            // Clearing to transparent removes the previous frame's pixels before the source is
            // copied in again.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (shadowBitmap != null) {
            // Drawing at offset 1, 1 leaves a transparent one-pixel border around the source
            // inside the buffer.
            this.canvas.drawBitmap(bitmap, 1, 1, DrawPaints.imagePaint);
        } else {
            this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            this.dstRect.set(1, 1, fixedWidth - 1, fixedHeight - 1);
            canvas.drawBitmap(bitmap, srcRect, dstRect, DrawPaints.imagePaint);
        }
        int width = getIntrinsicWidth();
        int height = getIntrinsicHeight();
        if (shadowBitmap != null) {
            srcRect.set(0, 0, shadowBitmap.getWidth(), shadowBitmap.getHeight());
            // The buffer is scaled to the intrinsic size; with an icon size of 72 and a 96-pixel
            // source, the 98-pixel buffer is drawn into a 74 by 74 area from the canvas origin.
            dstRect.set(0, 0, width, height);
            canvas.drawBitmap(shadowBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public int getIntrinsicHeight() {
        // The extra two pixels match the one-pixel margin added on each side of the offscreen
        // buffer.
        return IconRenderer.getIconSize(context) + 2;
    }

    @Override
    public int getIntrinsicWidth() {
        return IconRenderer.getIconSize(context) + 2;
    }

    private Bitmap loadBitmap(int resId) {
        Drawable drawable = LauncherUtils.getDrawableWithDensity(context, context.getResources(), resId, true);
        // The resource must resolve to a BitmapDrawable, otherwise the cast throws
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
