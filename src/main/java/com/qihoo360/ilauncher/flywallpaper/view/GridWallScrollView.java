/*
 * Scroll container for a GridWall that estimates when a fling is about to stop and drives a
 * ScrollWatcher from touch events. isWillStop compares the current scroll offset and time with
 * those from its previous call to get a speed in dp per second. A press cancels the watcher and a
 * release or cancel schedules it. Static accessors expose the private scroll state and listeners
 * to other classes.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollBottomListener;
import unnamed.ScrollStopListener;
import unnamed.ScrollWatcher;

public class GridWallScrollView extends ScrollView 
{    
    public GridWall gridWall;

    /**
     * Baseline for isWillStop, updated by each call and settable through setLastScrollY.
     */
    private int lastScrollY = 0;
    private float density = 1;
    private boolean canLoadMore = true;

    private ScrollBottomListener scrollListener = null;
    private ScrollStopListener scrollStopListener = null;
    
    /**
     * Time of the previous isWillStop call, in milliseconds.
     */
    private long lastTime = 0;

    private int screenHeight = 0;
    
    private ScrollWatcher scrollChecker = new ScrollWatcher(this, null);
    
    public GridWallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenHeight = dm.heightPixels;
        density = dm.density;
    }
    
    /**
     * Stateful: every call moves the baseline, so two calls close together see almost no movement.
     * Example: 30 px at density 1.5 is 20 dp, and over 100 ms that is 200 dp/s, which is not a
     * stop. One dp over 100 ms is 10 dp/s, which counts. No movement never counts, and calls 5 ms
     * or less apart return false.
     */
    public boolean isWillStop() {
        long nowTime = System.currentTimeMillis();
        long deltaTime = nowTime - lastTime;
        lastTime = nowTime;
        
        int nowScrollY = getScrollY();
        int deltaY = nowScrollY - lastScrollY;
        // The int cast truncates toward zero, so movement under 1 dp becomes 0 and cannot count as
        // stopping.
        deltaY = (int) ((float) deltaY / density);
        lastScrollY = nowScrollY;
        
        if (deltaTime > 5) {
            int nowVelocity = (int) (deltaY * 1000 / deltaTime);

            Log.v("GridWallScrollView", " isWillStop scrollDistance:" + deltaY + " nowVelocity:" + nowVelocity);

            if (deltaY != 0
                    && Math.abs(nowVelocity) < 20) {
                return true;
            }
        }

        return false;

    }
    
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch( event.getAction() ) {
            case MotionEvent.ACTION_DOWN: {
                // A new press cancels the watcher even when a child view ends up taking the
                // gesture.
                scrollChecker.cancel();
            }
        }
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch( event.getAction() ) {
            // ACTION_DOWN falls through, so a press cancels and then reschedules the watcher; up
            // and cancel only schedule it.
            case MotionEvent.ACTION_DOWN:
                scrollChecker.cancel();
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollChecker.schedule();
        }
        return super.onTouchEvent(event);
    }
    
    public void setGridWall(GridWall grid) {
        gridWall = grid;
    }
    
    public void setCanloadmore(boolean more ) {
        canLoadMore = more;
    }
    
    public boolean canLoad() {
        return canLoadMore;
    }

    public void setonGridWallScrollListener(ScrollBottomListener listener ) {
        scrollListener = listener;
    }
    
    public void setonGridWallScrollStopListener(ScrollStopListener listener ) {
        scrollStopListener = listener;
    }
    
    public static int getScreenHeight(GridWallScrollView scrollView) {
        return scrollView.screenHeight;
    }
    
    /**
     * Returns the stored value, as setCanLoadMore does.
     */
    public static int setLastScrollY( GridWallScrollView scrollView, int lastY ) {
        scrollView.lastScrollY = lastY;
        return lastY;
    }
    
    public static boolean setCanLoadMore(GridWallScrollView scrollView, boolean can) {
        scrollView.canLoadMore = can;
        return can;
    }
    
    public static boolean canLoadMore(GridWallScrollView scrollView) {
        return scrollView.canLoadMore;
    }
    
    public static ScrollBottomListener getScrollListener(GridWallScrollView scrollView) {
        return scrollView.scrollListener;
    }
    
    public static int getLastScrollY(GridWallScrollView scrollView) {
        return scrollView.lastScrollY;
    }
    
    public static boolean checkWillStop(GridWallScrollView scrollView) {
        return scrollView.isWillStop();
    }
    
    public static ScrollStopListener getScrollStopListener(GridWallScrollView scrollView) {
        return scrollView.scrollStopListener;
    }
}
