/*
 * Replaces a bitmap's contents with a coloured glow around its shape. draw and
 * drawWithDefaultPaint both reach drawShadow with the clip-table paint. drawShadow extracts the
 * alpha mask, blurs it outward, then redraws the source bitmap as only that tinted halo.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.TableMaskFilter;

public class ShadowDrawer {
    private final Paint fillPaint = new Paint();
    private final Paint blurPaint = new Paint();
    private final Paint clearPaint = new Paint();
    private final Paint alphaPaint = new Paint();
    /**
     * Receives the offset of the first extraction, which drawShadow does not read afterwards.
     */
    private int[] offsetBuffer = new int[2];

    private BlurMaskFilter outerBlur;
    private BlurMaskFilter thinOuterBlur;
    private BlurMaskFilter normalBlur;

    public ShadowDrawer(Context context) {
        outerBlur = new BlurMaskFilter(DisplayUtils.dpToPx(context, 4.0F), BlurMaskFilter.Blur.OUTER);
        thinOuterBlur = new BlurMaskFilter(DisplayUtils.dpToPx(context, 1.0F), BlurMaskFilter.Blur.OUTER);
        normalBlur = new BlurMaskFilter(DisplayUtils.dpToPx(context, 2.0F), BlurMaskFilter.Blur.NORMAL);

        fillPaint.setFilterBitmap(true);
        fillPaint.setAntiAlias(true);

        blurPaint.setFilterBitmap(true);
        blurPaint.setAntiAlias(true);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setFilterBitmap(true);
        clearPaint.setAntiAlias(true);
        // The clip table reshapes the extracted alpha between 0 and 160 before blurring.
        alphaPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 160));
    }

    public void draw(Bitmap source, Canvas canvas, int color, int blurRadius) {
        drawWithDefaultPaint(source, canvas, color, blurRadius);
    }

    public void drawWithDefaultPaint(Bitmap source, Canvas canvas, int color, int blurRadius) {
        drawShadow(source, canvas, color, blurRadius, alphaPaint);
    }

    public void drawShadow(Bitmap source, Canvas canvas, int color, int blurRadius, Paint alpha) {
        Bitmap extracted = source.extractAlpha(alpha == null ? alphaPaint : alpha, offsetBuffer);
        blurPaint.setMaskFilter(outerBlur);
        int[] offset = new int[2];
        // The OUTER blur keeps only the halo outside the shape. offset receives where that larger
        // mask must be placed relative to the source.
        Bitmap shadow = extracted.extractAlpha(blurPaint, offset);
        // The canvas now draws into source itself, so source must be mutable. Clearing it removes
        // the original icon before the halo is drawn.
        canvas.setBitmap(source);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        fillPaint.setColor(color);
        canvas.drawBitmap(shadow, offset[0], offset[1], fillPaint);
        // Both intermediate masks are recycled here, so callers get back only the modified source.
        shadow.recycle();
        extracted.recycle();
    }
}
