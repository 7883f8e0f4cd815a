/*
 * Draws one bitmap stretched to the drawable's bounds and reports the bitmap's size as both its
 * intrinsic and minimum size. A private Paint is created on the first setAlpha call. Until then,
 * drawing uses the shared DrawPaints.imagePaint, so alpha changes never modify the shared paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Drawable that wraps a bitmap
 *
 */
public class BitmapWrapperDrawable extends Drawable {
    /**
     * May be null; draw then paints nothing and the size fields stay zero.
     */
    private Bitmap bitmap;
    private Paint paint;
    private int width;
    private int height;

    /**
     * Construction method, define bitmap wrapper
     *
     * @param bitmap bitmap
     */
    public BitmapWrapperDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The size is captured once here, so the size getters never read the bitmap again, even
        // after it is recycled.
        if (null != this.bitmap) {
            width = this.bitmap.getWidth();
            height = this.bitmap.getHeight();
        } else {
            width = 0;
            height = 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap is skipped, leaving the bounds empty.
        if ((null != bitmap) && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            // A null source rect draws the whole bitmap scaled to fill the bounds.
            canvas.drawBitmap(bitmap, null, bounds, ((null != paint) ? paint : DrawPaints.imagePaint));
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (null == paint) {
            paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        }

        // Below Honeycomb the alpha is set without invalidating. From Honeycomb on, an unchanged
        // alpha is ignored and a changed one triggers a redraw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            paint.setAlpha(alpha);
        } else {
            if (paint.getAlpha() != alpha) {
                paint.setAlpha(alpha);
                invalidateSelf();
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //Nothing to do
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap contents or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    /**
     * Get bitmap
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
