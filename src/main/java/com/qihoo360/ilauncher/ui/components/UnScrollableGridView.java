/*
 * A GridView that rewrites each touch event before dispatch, keeping its x but setting y to
 * fixedY. Vertical finger movement therefore never reaches the grid, and touches act 30 pixels
 * from the top.
 */
package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnScrollableGridView extends GridView {
	private int fixedY = 30;
	
	public UnScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnScrollableGridView(Context context) {
		super(context);
		
		fixedY = 30;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Moves y to 0 first, then setLocation applies the fixed y; the event is changed in place.
		ev.offsetLocation(0, -ev.getY());
		ev.setLocation(ev.getX(), fixedY);
		
		return super.dispatchTouchEvent(ev);
	}
}
