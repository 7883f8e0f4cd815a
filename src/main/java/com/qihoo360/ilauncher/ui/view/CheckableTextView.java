/*
 * Draws a text view and then, when a check drawable has been given, paints it at its intrinsic
 * size in the bottom-right corner, inset by the given right and bottom margins.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CheckableTextView extends android.widget.TextView {
	private Drawable checkDrawable = null;
	private int checkMarginRight = 0;
	private int checkMarginBottom = 0;

	public CheckableTextView(Context context) {
		super(context);
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (checkDrawable != null) {
			// Measured from the right and bottom edges: with width 100, intrinsic width 24 and
			// marginRight 4, left is 72 and the right edge is 96.
			int left = this.getWidth() - checkDrawable.getIntrinsicWidth() - checkMarginRight;
			int top = this.getHeight() - checkDrawable.getIntrinsicHeight() - checkMarginBottom;
			// Bounds are recomputed on every draw, so they follow size changes without any extra
			// bookkeeping.
			checkDrawable.setBounds(left, top,
					left + checkDrawable.getIntrinsicWidth(), top + checkDrawable.getIntrinsicHeight());
			checkDrawable.draw(canvas);
		}
	}

	/**
	 * Stores the drawable and margins for the next onDraw; passing null stops the mark from being
	 * drawn.
	 */
	public void setCheckDrawable(Drawable drawable, int marginRight, int marginBottom) {
		checkDrawable = drawable;
		checkMarginRight = marginRight;
		checkMarginBottom = marginBottom;
	}
}
