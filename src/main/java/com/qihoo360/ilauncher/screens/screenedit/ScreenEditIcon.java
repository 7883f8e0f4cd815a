/*
 * Shows a screen-edit item as a preview image with a label. Once a span is set, it also draws a
 * small 4 by 4 grid right of the label, with the first spanX columns and spanY rows coloured.
 * Layout trims the label so the grid fits before the preview's right edge. A fit icon is padded so
 * the image takes the span's share of a four-cell width and height.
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

import unnamed.DisplayUtils;

public class ScreenEditIcon extends RelativeLayout {
	private final int cellSize;
	private final int cellGap;
	private final int paddingPx;
	
	private ImageView previewView;
	private TextView labelView;
	private int spanX = 4;
	private int spanY = 4;
	private boolean hasSpanInfo = false;
	private boolean fitCenter = false;
	private boolean ignoreLabelSpanInfo = false;
	
	private Paint gridPaint = new Paint();

	public ScreenEditIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Grid cell side, gap between cells and base preview padding, each converted once from dp
		// to pixels.
		cellSize = DisplayUtils.dpToPx(context, 1.5f);
		cellGap = DisplayUtils.dpToPx(context, 1.5f);
		paddingPx = DisplayUtils.dpToPx(context, 2.5f);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		previewView = (ImageView) findViewById(R.id.preview);
		labelView = (TextView) findViewById(R.id.label);
	}

	public void setText(CharSequence text) {
		labelView.setText(text);
	}
	
	public void setText(int resid) {
		labelView.setText(resid);
	}

	public void setIcon(Drawable drawable) {
		if (drawable == null) {
			drawable = new ColorDrawable(Color.BLACK);
		}

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			// A bitmap drawable is rewrapped with this view's resources, so the preview gets its
			// own drawable state around the same bitmap.
			previewView.setImageDrawable(new BitmapDrawable(getResources(), bitmapDrawable.getBitmap()));
		} else {
			previewView.setImageDrawable(drawable);
		}
	}
	
	public void setIcon(int resid) {
		Drawable drawable = null;
		if (resid == 0) {
			drawable = new ColorDrawable(Color.BLACK);
		} else {
			drawable = getResources().getDrawable(resid);
		}
		previewView.setImageDrawable(drawable);
	}
	
	public void setIgnoreLabelSpanInfo(boolean ignore) { 
        ignoreLabelSpanInfo = ignore;  
    }  
	
    public void setLabelWithSpan(String label, int spanX, int spanY) { 
    	this.spanX = spanX;
    	this.spanY = spanY;
		hasSpanInfo = true;
		// A label that already ends in a single-digit span, such as "Clock(2x1)", is kept as is.
		// Otherwise "Clock" with span 2 by 1 becomes "Clock(2×1)".
		if (ignoreLabelSpanInfo || Pattern.matches("[^(]+\\(\\d[×xX]\\d\\)", label)) {
			setText(label);
		} else {
			setText(label + "(" + spanX + "×" + spanY + ")");
		}
    }
     
    
    public void setFitIcon(Drawable icon) {
    	fitCenter = true;
    	previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	setIcon(icon);
    }
    
    public View getPreviewView() {
    	return previewView;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (fitCenter) {
			// With spanX 2 and a preview 200 px wide, each side gets (1 - 2/4) / 2 * 200 = 50 px,
			// leaving the middle 100 px. A span of 4 uses the base padding, and a span of 1 has
			// the base padding taken off its 75 px.
			int horizontalPadding = (spanX == 4 ? paddingPx : (int)((1 - spanX/4.0f)/2 * previewView.getMeasuredWidth()));
			int verticalPadding = (spanY == 4 ? paddingPx : (int)((1 - spanY/4.0f)/2 * previewView.getMeasuredHeight()));
			if (spanX == 1) {
				horizontalPadding -= paddingPx;
			}
			if (spanY == 1) {
				verticalPadding -= paddingPx;
			}
			previewView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		}
	}
	
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

    	// Room for four cells, three gaps and the label's left padding is kept before the
    	// preview's right edge, because dispatchDraw starts the grid at the label's right edge.
    	int rightMax = previewView.getRight() - cellGap * 3
				- cellSize * 4 - labelView.getPaddingLeft();
		int labelRight = Math.min(labelView.getRight(), rightMax);
		labelView.layout(labelView.getLeft(), labelView.getTop(), labelRight, labelView.getBottom());
	}
	
	@Override
	public boolean performLongClick() {
		previewView.setBackgroundDrawable(null);
		boolean ret = super.performLongClick();
		// The preview has no background while the long click is handled; afterwards it gets its
		// frame back and the pressed state is cleared.
		previewView.setBackgroundResource(R.drawable.screen_edit_icon_bg);
		setPressed(false);
		return ret;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (hasSpanInfo) {
			int startX = labelView.getRight();
			// This is half the grid's height, two cells plus one and a half gaps, so the grid's
			// middle lines up with the label's vertical centre, one pixel lower.
			int gridHeight = cellSize * 2 + cellGap * 3 / 2;
			int startY = (labelView.getTop() + labelView.getBottom()) / 2 - gridHeight + 1;
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (i < spanX && j < spanY) {
						gridPaint.setColor(0xff14da38);
					} else {
						gridPaint.setColor(0xff7f7f7f);
					}
					int left = startX + i * (cellSize + cellGap);
					int top = startY + j * (cellSize + cellGap);
					canvas.drawRect(left, top, left + cellSize, top + cellSize, gridPaint);
				}
			}
		}
	}

}
