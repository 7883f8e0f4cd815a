/*
 * Draws an image with an antialiasing draw filter, then an optional dark overlay, then a number
 * badge at the top right. onDraw swaps in the filter, draws all three layers, and puts the
 * canvas's previous filter back.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.DrawPaints;
import unnamed.DrawUtils;

public class HighQualitityImageView extends android.widget.ImageView {
    private int overlayAlpha = 0;
    private int badgeNumber = 0;
    private int badgeFlags = 0;
    private Paint badgePaint;
    private Drawable badgeBackground;
    /**
     * Minimum badge width and height, 20dp converted to pixels once at construction.
     */
    private final int badgeMinSize;
    protected Rect textBounds;

    public HighQualitityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeMinSize = DrawUtils.dpToPx(context, 20.0F);
    }

    /** Darkens the image by an overlay of this alpha (0-255; 0 none). */
    public void setOverlayAlpha(int alpha) {
        if (overlayAlpha != alpha) {
            overlayAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DrawFilter filter = canvas.getDrawFilter();
        canvas.setDrawFilter(DrawPaints.antialiasFilter);
        super.onDraw(canvas);
        // A dark overlay over the image, as strong as overlayAlpha (0 draws none).
        if (overlayAlpha > 0) {
            // Shifting the alpha into the top byte gives black at that alpha: 128 becomes
            // 0x80000000, half-transparent black.
            canvas.drawColor(overlayAlpha << 24);
        }
        // The badge is drawn only when the lowest bit of badgeFlags is set, and even then only for
        // a non-zero number.
        if ((badgeFlags & 1) != 0) {
            drawBadge(canvas);
        }
        canvas.setDrawFilter(filter);
    }

    private final void drawBadge(Canvas canvas) {
        if (badgeNumber != 0) {
            String val = String.valueOf(badgeNumber);
            // The Rect is created once and reused for both the text measurement and the saved
            // background bounds.
            if (textBounds == null) {
                textBounds = new Rect();
            }

            badgePaint.getTextBounds(val, 0, val.length(), textBounds);
            // These locals must be read before textBounds is overwritten below. The variable left
            // holds the text's top offset, which is negative above the baseline.
            int left = textBounds.top;
            int bottom = Math.max(badgeMinSize, textBounds.bottom - textBounds.top);
            // For text 15px tall in a 40px badge, the spacing is (40 - 15) / 2 = 12.5; a 10px-wide
            // text gives max(40, 10 + 25) = 40 for the width.
            float verticalSpacing = (bottom - textBounds.bottom + textBounds.top) / 2f;
            int backgroundWidth = (int) Math.max(badgeMinSize,
                    textBounds.right - textBounds.left + verticalSpacing * 2f);
            int x = (getWidth() - getPaddingRight()) - backgroundWidth;
            int y = getPaddingTop();
            final Rect bounds = textBounds;
            // The background's current bounds are saved here and restored after drawing, so others
            // using the same drawable see them unchanged.
            bounds.set(badgeBackground.getBounds());
            badgeBackground.setBounds(x, y, x + backgroundWidth, y + bottom);
            badgeBackground.draw(canvas);

            badgeBackground.setBounds(bounds);
            // The x passed is the badge's horizontal midpoint. The baseline is padding top minus
            // the text's top offset plus the spacing, minus 1: with padding 8, top -15 and spacing
            // 12.5, it is 34.5.
            canvas.drawText(val, (backgroundWidth / 2) + x, (y - left + verticalSpacing) - 1f, badgePaint);
        }
    }
}
