/*
 * Shows a preview image, a label and an optional new tip. Once a span is set, it draws a 4 × 4
 * grid of small squares after the label, with the first spanX columns and spanY rows in a distinct
 * color. setLabelWithSpan stores the span, turns the grid on and adds a "(x×y)" suffix when
 * needed. onLayout narrows the label to leave room for the grid, and onMeasure pads a fit-center
 * preview so the image covers the span's share of it.
 */
package com.qihoo360.ilauncher.screens.screenedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.util.regex.Pattern;

import unnamed.DrawUtils;

/**
 * The icon for sub panels, it shows a preview image and a label.
 */
public class SubPanelChildIconView extends RelativeLayout {

    private ImageView preview;
    private TextView label;

    /**
     * Span in cells; the dot grid and fit-center padding treat 4 as the full size.
     */
    private int spanX = 4;
    private int spanY = 4;
    /**
     * Set only by setLabelWithSpan, and it turns on the dot grid.
     */
    private boolean hasSpan = false;
    private boolean fitCenter = false;

    // false: when setLabelWithSpan is invoked, check label format
    // true: when setLabelWithSpan is invoked, do not check label format and
    // do not append span info to label
    private boolean ignoreLabelSpan = false;
    private ImageView newTip = null;

    private final Paint paint = new Paint();
    /**
     * Dot size, gap and fit-center inset, converted from dp once in the constructor.
     */
    private final int dotSize;
    private final int dotSpacing;
    private final int dotInset;

    public SubPanelChildIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = DrawUtils.dpToPx(context, 1.5f);
        dotSpacing = DrawUtils.dpToPx(context, 1.5f);
        dotInset = DrawUtils.dpToPx(context, 2.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        preview = (ImageView) findViewById(R.id.preview);
        label = (TextView) findViewById(R.id.label);
        newTip = (ImageView) findViewById(R.id.new_tip);
    }

    public void setText(CharSequence s) {
        label.setText(s);
    }

    public void setText(int id) {
        label.setText(id);
    }

    public void setIcon(Drawable icon) {
        // A null icon shows solid black. A BitmapDrawable is rewrapped in a new drawable using
        // this view's resources, sharing the bitmap but not the drawable object.
        if (icon == null) {
            icon = new ColorDrawable(Color.BLACK);
        }
        if (icon instanceof BitmapDrawable) {
            icon = new BitmapDrawable(getResources(), ((BitmapDrawable) icon).getBitmap());
        }
        preview.setImageDrawable(icon);
    }

    public void setIcon(int resId) {
        // Resource id 0 falls back to solid black.
        Drawable icon = resId == 0 ? new ColorDrawable(Color.BLACK) : getResources().getDrawable(resId);
        preview.setImageDrawable(icon);
    }

    public void setIgnoreLabelSpanInfo(boolean bIgnore) {
        ignoreLabelSpan = bIgnore;
    }

    public void setLabelWithSpan(String text, int spanx, int spany) {
        spanX = spanx;
        spanY = spany;
        hasSpan = true;
        // The span is stored and the dots enabled even when the text is left alone. The pattern
        // accepts text with no "(" before a single suffix such as "(4×2)", "(4x2)" or "(4X2)", so
        // "Clock(4x2)" is shown as is, while "Clock" with 4 and 2 becomes "Clock(4×2)". Only a
        // single digit per side matches.
        if (ignoreLabelSpan || Pattern.matches("[^(]+\\(\\d[×xX]\\d\\)", text)) {
            setText(text);
        } else {
            setText(text + "(" + spanx + "×" + spany + ")");
        }
    }

    public void setFitCenterIcon(Drawable icon) {
        // Turns on span-based padding in onMeasure; FIT_CENTER makes the image scale into the
        // padded area.
        this.fitCenter = true;
        this.preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setIcon(icon);
    }

    public void setShowTips(boolean show) {
        if (show) {
            newTip.setVisibility(View.VISIBLE);
        } else {
            newTip.setVisibility(View.GONE);
        }
    }

    public View getPreview() {
        return preview;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (fitCenter) {
            // Each side's padding leaves spanX / 4 of the width: width 100 with spanX 2 gives (1 −
            // 0.5) / 2 × 100 = 25 per side. A full span of 4 uses dotInset instead, and a span of
            // 1 has dotInset taken off, giving 37 − dotInset for width 100.
            int padding1 = spanX == 4 ? dotInset : (int) ((1 - (spanX / 4f)) / 2 * preview.getMeasuredWidth());
            int padding2 = spanY == 4 ? dotInset : (int) ((1 - (spanY / 4f)) / 2 * preview.getMeasuredHeight());
            padding1 -= spanX == 1 ? dotInset : 0;
            padding2 -= spanY == 1 ? dotInset : 0;
            preview.setPadding(padding1, padding2, padding1, padding2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The label's right edge is capped so that the dot grid (four dots and three gaps) plus
        // the label's left padding fits before the preview's right edge.
        super.onLayout(changed, l, t, r, b);

        // Keep the label clear of the span dots
        label.layout(label.getLeft(), label.getTop(),
                Math.min(label.getRight(), preview.getRight() - dotSpacing * 3 - dotSize * 4 - label.getPaddingLeft()),
                label.getBottom());
    }

    @Override
    public boolean performLongClick() {
        // Drop the preview background while the long click is handled
        preview.setBackgroundDrawable(null);
        // The background is gone only while super.performLongClick runs. Afterwards it is set to
        // screen_edit_icon_bg whatever it was before, and the pressed state is cleared.
        boolean result = super.performLongClick();
        preview.setBackgroundResource(R.drawable.screen_edit_icon_bg);
        setPressed(false);
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The grid starts at the label's right edge, which onLayout left room for.
        if (hasSpan) {
            int right = label.getRight();
            // Top of the grid: the label's vertical center minus half the grid height (1.5 gaps
            // plus 2 dots), moved down by 1 px.
            int y = (label.getTop() + label.getBottom()) / 2 - (dotSpacing * 3 / 2 + dotSize * 2) + 1;
            int col = -15410632;
            int col2 = -8421505;

            // Draw 4 x 4 cells
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    // i is the column and j the row; a dot takes the first color inside the span,
                    // so spanX 2 and spanY 1 color the two left dots of the top row.
                    if (i < spanX && j < spanY) {
                        paint.setColor(col);
                    } else {
                        paint.setColor(col2);
                    }
                    int x = right + (dotSize + dotSpacing) * i;
                    int yy = y + (dotSize + dotSpacing) * j;
                    canvas.drawRect(x, yy, x + dotSize, yy + dotSize, paint);
                }
            }
        }
    }

}
