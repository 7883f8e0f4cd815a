/*
 * Shows a loading indicator by inflating an image and text into this vertical, centered container
 * that fills its parent, and loads a rotate animation once. startLoading spins the image and shows
 * the view. stopLoading clears the animation and sets the view to GONE, so it takes no layout
 * space.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.AnimationIds;

public class WallpaperLoadingView extends LinearLayout {
	private ImageView imageView;
	private TextView textView;
	private Animation rotateAnimation;

	public WallpaperLoadingView(Context context) {
		super(context);
		init(context);
	}

	public WallpaperLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WallpaperLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, LayoutIds2.wallpaper_loading_layout, this);
		imageView = (ImageView) findViewById(ResourceIds.wallpaper_loading_image);
		textView = (TextView) findViewById(ResourceIds.wallpaper_loading_text);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
		    LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		this.setGravity(Gravity.CENTER);
		this.setOrientation(VERTICAL);
		// The animation is loaded once here and reused on every startLoading call.
		rotateAnimation = AnimationUtils.loadAnimation(context, AnimationIds.rotate);
	}

	public void startLoading() {
		// imageView is null only if the layout lacks the image id; in that case neither method
		// changes the visibility.
		if (imageView != null) {
			imageView.startAnimation(rotateAnimation);
			this.setVisibility(View.VISIBLE);
		}
	}

	public void stopLoading() {
		if (imageView != null) {
			imageView.clearAnimation();
			this.setVisibility(View.GONE);
		}
	}

}
