/*
 * Provides a horizontal title bar with a return icon, a title and a right-hand button, inflated
 * from a layout over a background drawable. Tapping the return icon finishes the hosting Activity
 * through this view's click handler. The right button's behaviour and text are left to callers,
 * who can match clicks against getRightButtonId. Unlike the error view, these setters ignore null
 * text and non-positive ids, so the previous value stays.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DrawableIds2;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;

public class WallpaperTitleBar extends LinearLayout implements View.OnClickListener {
	private ImageView returnView;
	private TextView titleView;
	private Button rightButton;

	public WallpaperTitleBar(Context context) {
		super(context);
		init(context);
	}

	public WallpaperTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WallpaperTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(LayoutIds2.wallpaper_title_bar, this);
		this.setBackgroundResource(DrawableIds2.wallpaper_title_bg);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		returnView = (ImageView) findViewById(ResourceIds.wallpaper_titlebar_return);
		returnView.setOnClickListener(this);
		titleView = (TextView) findViewById(ResourceIds.wallpaper_titlebar_title);
		rightButton = (Button) findViewById(ResourceIds.wallpaper_titlebar_button);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case ResourceIds.wallpaper_titlebar_return:
				// The context is checked because finish() exists only on Activity; if the bar was
				// built with another context, tapping return does nothing.
				if (mContext instanceof Activity){
					((Activity)mContext).finish();
				}
				break;
			default:
				break;
		}

	}

	public void setTitle(String text) {
		if (text != null)
			titleView.setText(text);
	}

	/**
	 * An id of 0 or below leaves the current title unchanged rather than clearing it.
	 */
	public void setTitle(int id) {
		if (id > 0)
			titleView.setText(id);
	}

	public void setRightButtonClickListener(OnClickListener clicker) {
		// A null listener is ignored, so an existing listener cannot be removed through this
		// method.
		if (clicker != null) {
			rightButton.setOnClickListener(clicker);
		}
	}

	public int getRightButtonId() {
		return ResourceIds.wallpaper_titlebar_button;
	}

	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setRightButtonText(int id) {
		if (id > 0)
			rightButton.setText(id);
	}

	public void setRightButtonText(String text) {
		if (text != null)
			rightButton.setText(text);
	}
}
