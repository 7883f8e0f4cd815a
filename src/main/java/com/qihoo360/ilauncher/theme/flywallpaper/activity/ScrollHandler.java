/*
 * Lays out three child pages side by side in a horizontal strip, with pageGap pixels between them,
 * and keeps the visible window on the middle page so that scrolling left or right reveals a
 * neighbor. startPageScroll animates the strip with a Scroller, and computeScroll advances that
 * animation frame by frame. When an animation ends, computeScroll reports to the Handler given to
 * setScrollListener, which must be set before any scroll finishes. It first sends the page offset
 * stored by setScrollState if that offset is -1 or 1, then sends a finished message, and then
 * returns the state to idle (-2).
 */
package com.qihoo360.ilauncher.theme.flywallpaper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.IdRes;

class ScrollHandler extends LinearLayout {
    
    /**
     * Sends message what 1 with the stored scrollState under the key "offset". computeScroll calls
     * this only when the state is -1 or 1.
     */
    public void dispatchOffsetChanged() {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("offset", scrollState);
        message.setData(bundle);
        scrollListener.sendMessage(message);
    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, the view jumps to its current point, and
        // postInvalidate makes computeScroll run again on the next frame.
        if (scroller.computeScrollOffset()) {
            int i = scroller.getCurrX();
            int j = scroller.getCurrY();
            super.scrollTo(i, j);
            postInvalidate();
        } else {
            if (scrollState == 1 || scrollState == -1) {
                dispatchOffsetChanged();
            }

            // computeScroll runs on every redraw. Resetting the state to -2 makes message 2 go out
            // once per finished animation instead of on every later frame.
            if (scrollState != -2) {
                scrollListener.sendEmptyMessage(2);
            }
            scrollState = -2;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setScrollListener(Handler handler) {
        scrollListener = handler;
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // On a size change the strip is moved to the middle page at x = width + pageGap. For
        // example, width 480 and gap 20 give 500.
        if (changed) {
            int i = pageGap + width;
            int currentX = 0;
            int scrollX = currentX + i;
            scrollTo(scrollX, 0);
        }
        // The three pages are looked up once, on the first layout, and cached in pageViews.
        if (pageViews[0] == null) {
            pageViews[0] = findViewById(IdRes.image_left);
            pageViews[1] = findViewById(IdRes.image);
            pageViews[2] = findViewById(IdRes.image_right);
        }
        // Lay out the three pages side by side, separated by pageGap
        View views[] = pageViews;
        int pageCount = views.length;
        int currentX = 0;
        for (int i = 0; i < pageCount; i++) {
            View view = views[i];
            int pageRight = currentX + width;
            // Page i gets its left edge at i * (width + pageGap). With 480 and 20 the edges are 0,
            // 500 and 1000, and each page fills the full height.
            view.layout(currentX, 0, pageRight, b - t);
            currentX = currentX + width + pageGap;
        }

    }

    /**
     * Animates from the current scroll position to (destX, destY). It returns 200 when smooth and
     * 0 otherwise, although the Scroller then runs with its own default duration. invalidate()
     * starts the computeScroll cycle.
     */
    public int startPageScroll(int destX, int destY, boolean smooth) {
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = destX - sx;
        int dy = destY - sy;
        int duration = 0;
        if (smooth) {
            duration = 200;
            scroller.startScroll(sx, sy, dx, dy, 200);
        } else {
            scroller.startScroll(sx, sy, dx, dy);
        }
        invalidate();
        return duration;
    }

    /**
     * -2 means idle. -1 and 1 mean a move to the previous or next page is pending. 0 means a snap
     * back, which reports only the finished message.
     */
    private int scrollState;
    /**
     * Public because the activity adds it to the width to get the scroll offsets of the middle and
     * right pages.
     */
    public int pageGap;
    private Scroller scroller;
    private Handler scrollListener;
    private View pageViews[];

    public ScrollHandler(Context context) {
        super(context);
        scrollState = -2;
        pageGap = 0;
        pageViews = new View[3];
        scroller = new Scroller(context);
    }

    public ScrollHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollState = -2;
        pageGap = 0;
        pageViews = new View[3];
        scroller = new Scroller(context);
    }
}
