/*
 * Wraps the screen-edit slide view with left and right arrow images that show whether more screens
 * lie on either side. The child views are looked up after inflation, which must happen before
 * setScreens or any switch notification. A switch listener built around this container calls back
 * through the static method to refresh the arrows.
 */
package com.qihoo360.ilauncher.screens.screenedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.RelativeLayout;

import java.util.List;

import unnamed.ScreenSwitchListener;

public class ScreenEditContainer extends RelativeLayout {
	private GridSlideView gridSlideView;
	private ImageView leftIndicator;
	private ImageView rightIndicator;

	// Lets the screen switch listener update the indicators
	public static void notifyScreenSwitched(ScreenEditContainer container, int index) {
		container.updateIndicators(index);
	}

	public ScreenEditContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridSlideView = (GridSlideView) findViewById(R.id.gridSlideView);
		leftIndicator = (ImageView) findViewById(R.id.left_indicator);
		rightIndicator = (ImageView) findViewById(R.id.right_indicator);
		gridSlideView.setOnScreenSwitchedListener(new ScreenSwitchListener(this));
	}

	private void updateIndicators(int index) {
		// With three screens, index 0 hides only the left arrow, index 2 hides only the right one,
		// and index 1 shows both; with a single screen both are hidden.
		if (index == 0) {
			leftIndicator.setVisibility(View.INVISIBLE);
		} else {
			leftIndicator.setVisibility(View.VISIBLE);
		}
		if (index == gridSlideView.getScreenCount() - 1) {
			rightIndicator.setVisibility(View.INVISIBLE);
		} else {
			rightIndicator.setVisibility(View.VISIBLE);
		}
	}

	public void setScreens(List screens) {
		gridSlideView.setScreens(screens);
		updateIndicators(gridSlideView.getCurrentScreen());
	}

	void removeAllScreens() {
		gridSlideView.removeAllViews();
	}
}
