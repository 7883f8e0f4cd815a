/*
 * Holds a GridSlideView and two arrow images, and hides each arrow when no page lies in its
 * direction. The child views are found in onFinishInflate, which must run before setViews, reset
 * or any switch callback. The slide view's screen-switched listener is a ScreenEditPanelCallback
 * built around this panel.
 */
package com.qihoo360.ilauncher.screens.screenedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.RelativeLayout;

import java.util.List;

import unnamed.ScreenEditPanelCallback;

/**
 * The screen edit panel, a container holding a slide view and the
 * previous and next screen indicators.
 *
 * @see com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanelChildView
 */
public class ScreenEditPanel extends RelativeLayout {

    private GridSlideView slideView;
    private ImageView leftIndicator;
    private ImageView rightIndicator;

    /**
     * Static entry point that lets other classes refresh the arrows without access to the private
     * method.
     */
    public static void updateIndicators(ScreenEditPanel panel, int screen) {
        panel.updateIndicatorVisibility(screen);
    }

    public ScreenEditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slideView = (GridSlideView) findViewById(R.id.gridSlideView);
        leftIndicator = (ImageView) findViewById(R.id.left_indicator);
        rightIndicator = (ImageView) findViewById(R.id.right_indicator);
        slideView.setOnScreenSwitchedListener(new ScreenEditPanelCallback(this));
    }

    private void updateIndicatorVisibility(int screen) {
        // INVISIBLE keeps the arrows' layout space. With a single page both arrows hide, since
        // screen 0 is also the last.
        if (screen == 0) {
            leftIndicator.setVisibility(View.INVISIBLE);
        } else {
            leftIndicator.setVisibility(View.VISIBLE);
        }
        if (screen == slideView.getScreenCount() - 1) {
            rightIndicator.setVisibility(View.INVISIBLE);
        } else {
            rightIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void setViews(List<View> views) {
        // The slide view clamps and snaps its current page first, so the arrows reflect a page
        // that exists.
        slideView.setScreens(views);
        updateIndicatorVisibility(slideView.getCurrentScreen());
    }

    void reset() {
        slideView.removeAllViews();
        slideView.setCurrentScreen(0);
    }

}
