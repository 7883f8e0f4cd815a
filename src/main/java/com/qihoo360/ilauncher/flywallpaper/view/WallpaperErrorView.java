/*
 * Builds an error panel by inflating a layout into this vertical, centered LinearLayout and
 * keeping its title, message and two buttons. The network-settings button is wired to this view's
 * own click handler, which opens the theme store settings. The retry button has no listener until
 * a caller supplies one. Callers set the title and message by string or resource id, and show or
 * hide the message and buttons one at a time or together.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ThemeStoreSettings;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;

/**
 * 错误显示控件
 */
public class WallpaperErrorView extends LinearLayout implements View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private Button setNetworkButton;
	private Button retryButton;

	public WallpaperErrorView(Context context) {
		super(context);
		init();
	}

	public WallpaperErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WallpaperErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Every constructor calls init, and the setters below dereference these fields, so the
	 * inflated layout must contain each id.
	 */
	private void init() {
		LayoutInflater.from(mContext).inflate(LayoutIds2.wallpaper_error_layout,
		    this);
		titleView = (TextView) findViewById(ResourceIds.wallpaper_error_title);
		messageView = (TextView) findViewById(ResourceIds.wallpaper_error_message);
		setNetworkButton = (Button) findViewById(ResourceIds.wallpaper_error_set_network);
		setNetworkButton.setOnClickListener(this);
		retryButton = (Button) findViewById(ResourceIds.wallpaper_error_retry);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		// The id check means that only the network button opens settings, even if this listener is
		// attached to another view.
		if (v.getId() == ResourceIds.wallpaper_error_set_network)
			ThemeStoreSettings.openThemeStoreSettings(mContext);

	}

	public void setTitleText(String text) {
		if (text != null)
			titleView.setText(text);
		else
			titleView.setText("");
	}

	/**
	 * Ids of zero or below clear the title instead of calling setText(int), which would look up a
	 * resource; for example, setTitleText(0) shows an empty title.
	 */
	public void setTitleText(int id) {
		if (id > 0)
			titleView.setText(id);
		else
			titleView.setText("");
	}
	
	public void setMessageText(String text){
		if (text != null)
			messageView.setText(text);
		else
			messageView.setText("");
	}
	
	/**
	 * A non-positive id clears the message, the same way the title setter does.
	 */
	public void setMessageText(int id){
		if (id > 0)
			messageView.setText(id);
		else
			messageView.setText("");
	}
	
	public void setMessageViewVisibility(int visibility){
		messageView.setVisibility(visibility);
	}
	
	public void setSetButtonVisibility(int visibility){
		setNetworkButton.setVisibility(visibility);
	}
	
	public void setRetryButtonVisibility(int visibility){
		retryButton.setVisibility(visibility);
	}
	
	/**
	 * Retry clicks go entirely to the caller's listener, which can compare v.getId() with
	 * getRetryButtonId to tell the retry button apart.
	 */
	public void setRetryClickListener(OnClickListener clicker){
		retryButton.setOnClickListener(clicker);
	}
	
	public int getRetryButtonId(){
		return ResourceIds.wallpaper_error_retry;
	}
	
	public void showButtons(){
		setNetworkButton.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
	}
	
	public void hideButtons(){
		setNetworkButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
	}

}
