/*
 * Renders a bitmap resource at the launcher icon size plus two pixels through a private buffer.
 * Every draw clears a buffer two pixels wider and taller than the source, copies the source into
 * it one pixel in from each edge, then draws the buffer scaled onto the target canvas. One private
 * canvas and two rectangles are reused across all draws. Alpha and color filter calls have no
 * effect.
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

public class ShadowDrawable extends Drawable {
    private Context context = null;
    private Bitmap bitmap = null;
    private Bitmap shadowBitmap = null;
    private Canvas canvas = null;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    public ShadowDrawable(Context context, int resId) {
        this.context = context;
        this.bitmap = loadBitmap(resId);
        canvas = new Canvas();
        // One pixel of margin on each side; an 80 by 80 source gives an 82 by 82 buffer.
        shadowBitmap = Bitmap.createBitmap(bitmap.getWidth() + 2, bitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.antialiasFilter);
        int fixedWidth = (shadowBitmap != null) ? shadowBitmap.getWidth() : getIntrinsicWidth();
        int fixedHeight = (shadowBitmap != null) ? shadowBitmap.getHeight() : getIntrinsicHeight();

        if (shadowBitmap != null) {
            this.canvas.setBitmap(shadowBitmap);
            // Clearing to transparent wipes what the previous draw left in the buffer before the
            // source is copied in again.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (shadowBitmap != null) {
            // Offset 1, 1 keeps a transparent one-pixel frame around the source inside the buffer.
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
            // The buffer is stretched to the intrinsic size; with an icon size of 64 and an
            // 80-pixel source, the 82-pixel buffer is drawn into 66 by 66 pixels from the canvas
            // origin.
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
        // The added two pixels mirror the one-pixel margin on each side of the buffer.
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
