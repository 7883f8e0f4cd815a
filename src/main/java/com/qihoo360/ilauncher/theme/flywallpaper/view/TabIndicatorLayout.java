/*
 * Lays out children as a LinearLayout and, after each layout pass whose bounds changed, calls the
 * registered listener when the width differs from the width at its last call.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.OnSizeChangedListener;

public class TabIndicatorLayout extends LinearLayout{

	private OnSizeChangedListener sizeChangedListener;
	
	
	/**
	 * Starts at 0, so the first changed layout with a nonzero width notifies the listener.
	 */
	private int lastWidth;

	public TabIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabIndicatorLayout(Context context) {
		super(context);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener){
		this.sizeChangedListener = sizeChangedListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// The width is recorded only when a listener is set, so changes before registration still
		// trigger a later notification.
		if(changed && getWidth() != lastWidth){
			if(sizeChangedListener != null) {
				lastWidth = getWidth();
				sizeChangedListener.onSizeChanged();
			}
		}
	}
	
}
