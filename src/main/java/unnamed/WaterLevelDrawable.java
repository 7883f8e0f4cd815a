/*
 * Draws the memory-usage icon of a DefaultContentView as a circle filling with water. Each draw
 * reads the view's percent and picks the circle and water-level bitmaps through updateLevel. It
 * then layers the background, the water cut to the level, the water-level edge mask and the front
 * bitmap, and writes the percentage. Layers go into an offscreen bitmap 2 pixels larger than the
 * background, which is scaled onto the canvas at the intrinsic size. If that bitmap couldn't be
 * created, the layers are drawn directly onto the canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.taskmanager.DefaultContentView;

public class WaterLevelDrawable extends Drawable {

    final DefaultContentView view;
    
    public WaterLevelDrawable(DefaultContentView v) {
        view = v;
        
        fillPaint.setAntiAlias(true);
        
        circleFullBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_circle_full);
        circleMidBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_circle_mid);
        circleMinBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_circle_min);
        backgroundBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_background);

        try {
            offscreenCanvas = new Canvas();
            // The extra pixel on each side matches the 1-pixel insets every layer uses. A failure,
            // such as running out of memory, leaves offscreenBitmap null, and draw then uses the
            // direct path.
            offscreenBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth() + 2, backgroundBitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
        }

        fullWaterLevelBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_circle_full_waterlevel);
        midWaterLevelBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_circle_mid_waterlevel);
        minWaterLevelBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_circle_min_waterlevel);
        frontBitmap = DefaultContentView.loadBitmap(view, R.drawable.taskmanager_front);

        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(1, 0, 1, Color.BLACK);
        textPaint.setTextSize(DefaultContentView.contextOf(view).getResources().getDimensionPixelSize(R.dimen.taskmanager_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    private final Bitmap circleFullBitmap, circleMidBitmap, circleMinBitmap, backgroundBitmap;

    private final Bitmap fullWaterLevelBitmap, midWaterLevelBitmap, minWaterLevelBitmap, frontBitmap;

    private Canvas offscreenCanvas;

    private Bitmap offscreenBitmap;

    private final Paint fillPaint = new Paint();

    private final Paint textPaint = new Paint();

    /**
     * Scratch rects shared by all layers; each layer sets both before drawing.
     */
    private final Rect srcRect = new Rect();

    private final Rect dstRect = new Rect();

    /**
     * Chosen by updateLevel at the start of every draw, so they are set before they are used.
     */
    private Bitmap currentBitmap;

    private Bitmap currentWaterLevel;

    @Override
    public void draw(Canvas canvas) {
        updateLevel(DefaultContentView.percentOf(view));

        canvas.setDrawFilter(DrawPaints.antialiasFilter);

        int w = offscreenBitmap != null ? offscreenBitmap.getWidth() : getIntrinsicWidth();
        int h = offscreenBitmap != null ? offscreenBitmap.getHeight() : getIntrinsicHeight();
        // level is the empty share: a percent of 30 gives level 70, so the water surface sits 70%
        // of the way down.
        int level = 100 - DefaultContentView.percentOf(view);

        if (offscreenBitmap != null) {
            // Cleared to transparent each frame so that earlier water heights don't show through.
            offscreenCanvas.setBitmap(offscreenBitmap);
            offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        //draw background
        if (offscreenBitmap != null) {
            offscreenCanvas.drawBitmap(backgroundBitmap, 1.0f, 1.0f, DrawPaints.imagePaint);
        } else {
            srcRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            dstRect.set(1, 1, w - 1, h - 1);
            canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        }

        //draw wave
        int cirH = currentBitmap.getHeight();
        // Draws the lower part of the circle bitmap from row cirH*level/100. With cirH 100 and
        // level 70, rows 70 to 100 fill the lower 30% of the target, from row h*70/100+1 to h-1.
        int top = cirH * level / 100;
        srcRect.set(0, top, currentBitmap.getWidth(), cirH);

        int levelHeight = (h * level) / 100;

        dstRect.set(1, (levelHeight) + 1, w - 1, h - 1);
        if (offscreenBitmap != null) {
            offscreenCanvas.drawBitmap(currentBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        } else {
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        }

        //draw water level mask
        if (DefaultContentView.percentOf(view) > 15 && DefaultContentView.percentOf(view) < 85) {
            final int levelBitmapHeight = currentWaterLevel.getHeight();
            final int levelBitmapTop = levelBitmapHeight / 2;
            final int levelBitmapBottom = level < 50 ? levelBitmapHeight : levelBitmapHeight * (100 - level) / 100 + levelBitmapTop;
            srcRect.set(0, levelBitmapTop, currentWaterLevel.getWidth(), levelBitmapBottom);

            final int levelMaskHeight = h * level / 100;
            final int maskTop = levelMaskHeight + 1;
            final int maskBottom = (level < 50 ? h / 2 + levelMaskHeight : h) - 1;
            dstRect.set(1, maskTop, w - 1, maskBottom);
            if (offscreenBitmap != null) {
                offscreenCanvas.drawBitmap(currentWaterLevel, srcRect, dstRect, DrawPaints.imagePaint);
            } else {
                canvas.drawBitmap(currentWaterLevel, srcRect, dstRect, DrawPaints.imagePaint);
            }
        }

        //draw front

        srcRect.set(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
        dstRect.set(1, 1, w - 1, h - 1);
        if (offscreenBitmap != null) {
            offscreenCanvas.drawBitmap(frontBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        } else {
            canvas.drawBitmap(frontBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        }

        if (offscreenBitmap != null) {
        }

        // The final blit and the text use the intrinsic size (icon size plus 2) at the origin, not
        // the drawable's bounds.
        w = getIntrinsicWidth();
        h = getIntrinsicHeight();
        if (offscreenBitmap != null) {
            srcRect.set(0, 0, offscreenBitmap.getWidth(), offscreenBitmap.getHeight());
            dstRect.set(0, 0, w, h);
            canvas.drawBitmap(offscreenBitmap, srcRect, dstRect, DrawPaints.imagePaint);
        }

        // The text is centred horizontally with its baseline at 3/5 of the height: h 98 puts it at
        // 58.8.
        canvas.drawText(DefaultContentView.percentOf(view) + "%", w / 2f, h / 5f * 3, textPaint);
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
        // One pixel is added on each side to match the margin of the offscreen bitmap.
        return IconRenderer.getIconSize(DefaultContentView.contextOf(view)) + 1 + 1;
    }

    @Override
    public int getIntrinsicWidth() {
        return IconRenderer.getIconSize(DefaultContentView.contextOf(view)) + 1 + 1;
    }

    /**
     * A percent of 0 to 49 picks the min circle, a negative percent or 50 to 89 picks the mid
     * circle, and 90 and up picks the full circle. The view is flagged only on an actual switch:
     * going from 49 to 50 flags it, going from 50 to 60 does not.
     */
    void updateLevel(int level) {
        if (level < 50 && level >= 0) {
            if (currentBitmap != circleMinBitmap) {
                DefaultContentView.setBitmapChanged(view, true);
            }
            currentBitmap = circleMinBitmap;
            currentWaterLevel = minWaterLevelBitmap;
        } else if (level < 90) {
            if (currentBitmap != circleMidBitmap) {
                DefaultContentView.setBitmapChanged(view, true);
            }
            currentBitmap = circleMidBitmap;
            currentWaterLevel = midWaterLevelBitmap;
        } else {
            if (currentBitmap != circleFullBitmap) {
                DefaultContentView.setBitmapChanged(view, true);
            }
            currentBitmap = circleFullBitmap;
            currentWaterLevel = fullWaterLevelBitmap;
        }
    }

}
