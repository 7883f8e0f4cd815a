package com.qihoo360.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.SlideBounce;
import unnamed.SlideFling;
import unnamed.SlideLayoutInfo;
import unnamed.SlideListener;
import unnamed.SlideScroller;

/**
 * Pages laid out side by side, each as wide as it measures, with the page spacing between them.
 * A swipe scrolls them; on release the view snaps to the page whose middle is nearest to its own,
 * or on to the next or previous page after a fast fling. SlideScroller, SlideFling and SlideBounce
 * animate the scrolling; scrollState is 1 while the finger drags, 4 while an animation runs and
 * -1 when idle.
 */
public class SlideView extends ViewGroup {
    public static final int STATE_IDLE = -1;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_ANIMATING = 4;

    public int scrollState = STATE_IDLE;
    public SlideBounce bounceAnimation;
    public SlideFling flingAnimation;
    private SlideScroller scroller;

    public boolean bounceEnabled = true;
    public boolean edgeBounceEnabled = true;
    public int bounceDuration = 300;
    public int flingDurationFactor = 0;
    public int flingDurationBase = 250;

    /** Left edge of the current page, in scroll coordinates. */
    public int currentPageLeft;
    private int currentPage;
    private int pageSpacing;
    private int pendingDistance;
    private int snapDuration = 400;

    private SlideListener listener;

    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private float downMotionX;
    private int downPage;
    private final int touchSlop;
    private final int minFlingVelocity;
    /** Set once a held touch made the long click; its lift is then no click. */
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = performLongClick();
        }
    };

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnScrollListener(SlideListener l) {
        listener = l;
    }

    public int getPageSpacing() {
        return pageSpacing;
    }

    public void setPageSpacing(int spacing) {
        pageSpacing = spacing;
        requestLayout();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentScreen() {
        return currentPage;
    }

    /**
     * Shows the given page at once, without animation. An index out of range is brought into it.
     */
    public void setCurrentScreen(int index) {
        stopScrolling();
        int count = getChildCount();
        if (count == 0) {
            currentPage = 0;
            currentPageLeft = 0;
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int oldPage = currentPage;
        currentPage = index;
        currentPageLeft = pageLeft(index);
        scrollTo(currentPageLeft - getPaddingLeft(), 0);
        if (listener != null) {
            listener.onPageScrolled(this, STATE_ANIMATING, index);
        }
        if (oldPage != index) {
            onPageChanged(oldPage, index);
        }
        invalidate();
    }

    /**
     * Scrolls to the given page in an animation of the given length in milliseconds.
     */
    public void snapToPage(int index, int duration) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int distance = pageLeft(index) - getPaddingLeft() - getScrollX();
        if (scroller == null) {
            scroller = new SlideScroller(this);
        }
        if (distance == 0) {
            scrollState = STATE_IDLE;
            onScrollStateChanged(0);
            return;
        }
        scroller.startScroll(distance, Math.max(1, duration));
    }

    public void snapToPage(int index) {
        snapToPage(index, snapDuration);
    }

    /** Removes every page and goes back to the first. */
    public void clear() {
        stopScrolling();
        removeAllViews();
        currentPage = 0;
        currentPageLeft = 0;
        scrollTo(0, 0);
    }

    /** Stops the animations and drops the pages; called when the owner goes away. */
    public void release() {
        clear();
        listener = null;
    }

    public boolean isScrolling() {
        return scrollState != STATE_IDLE;
    }

    public void stopScrolling() {
        if (scrollState == STATE_ANIMATING) {
            scrollState = STATE_IDLE;
        }
        pendingDistance = 0;
    }

    /** Left edge of page index in scroll coordinates. */
    int pageLeft(int index) {
        int left = getPaddingLeft();
        for (int i = 0; i < index && i < getChildCount(); i++) {
            left += getChildAt(i).getMeasuredWidth() + pageSpacing;
        }
        return left;
    }

    private int minScroll() {
        return 0;
    }

    private int maxScroll() {
        int count = getChildCount();
        return count == 0 ? 0 : pageLeft(count - 1) - getPaddingLeft();
    }

    public static int getVisibleWidth(SlideView s) {
        return s.getWidth() - s.getPaddingLeft() - s.getPaddingRight();
    }

    /**
     * How far the view must scroll to come back within its pages: positive past the first page,
     * negative past the last, 0 inside.
     */
    public static int getOverScroll(SlideView s) {
        int x = s.getScrollX();
        if (x < s.minScroll()) {
            return s.minScroll() - x;
        }
        if (x > s.maxScroll()) {
            return s.maxScroll() - x;
        }
        return 0;
    }

    public static int getPendingDistance(SlideView s) {
        return s.pendingDistance;
    }

    /** Starts the scroll that was asked for while another one ran. */
    public static void scrollToPending(SlideView s) {
        int distance = s.pendingDistance;
        s.pendingDistance = 0;
        if (s.scroller == null) {
            s.scroller = new SlideScroller(s);
        }
        s.scroller.startScroll(distance, s.snapDuration);
    }

    /**
     * Scrolls by dx. With bouncing off the view stops at its first and last page. Returns true
     * when the move reached or passed an edge.
     */
    public boolean scrollByOffset(int dx, int dy) {
        int x = getScrollX() + dx;
        boolean edge = false;
        if (!(bounceEnabled && edgeBounceEnabled)) {
            if (x <= minScroll()) {
                edge = dx < 0;
                x = minScroll();
            } else if (x >= maxScroll()) {
                edge = dx > 0;
                x = maxScroll();
            }
        } else {
            edge = x < minScroll() || x > maxScroll();
        }
        scrollTo(x, getScrollY());
        updateCurrentPage();
        return edge;
    }

    /** Moves the current page on when the middle of the view passes half of a neighbour page. */
    private void updateCurrentPage() {
        if (getChildCount() == 0) {
            return;
        }
        for (int guard = 0; guard < getChildCount(); guard++) {
            SlideLayoutInfo info = new SlideLayoutInfo(this);
            int oldPage = currentPage;
            if (info.viewCenter < info.prevBound) {
                currentPage--;
                currentPageLeft -= info.prevWidth + pageSpacing;
            } else if (info.viewCenter > info.nextBound) {
                currentPage++;
                currentPageLeft += info.currentWidth + pageSpacing;
            } else {
                break;
            }
            if (listener != null) {
                listener.onPageScrolled(this, scrollState, currentPage);
            }
            onPageChanged(oldPage, currentPage);
        }
    }

    /** The page whose left edge is nearest to the scroll position. */
    private int nearestPage() {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(pageLeft(i) - getPaddingLeft() - getScrollX());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /** The page whose middle is nearest to the middle of the view. */
    private int pageNearestCenter() {
        int center = getScrollX() + getPaddingLeft() + getVisibleWidth(this) / 2;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(pageLeft(i) + getChildAt(i).getMeasuredWidth() / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /** Called whenever the current page changes. */
    protected void onPageChanged(int oldPage, int newPage) {
    }

    /** A state of 0 reports that the scrolling ended. */
    public void onScrollStateChanged(int state) {
        if (state == 0 && getChildCount() > 0) {
            // The scroll ended on a page edge: that page is the current one.
            int page = nearestPage();
            if (page != currentPage) {
                int oldPage = currentPage;
                currentPage = page;
                currentPageLeft = pageLeft(page);
                if (listener != null) {
                    listener.onPageScrolled(this, STATE_ANIMATING, page);
                }
                onPageChanged(oldPage, page);
            }
        }
        if (state == 0 && listener != null) {
            listener.onPageSelected(this, currentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = downMotionX = ev.getX();
                downPage = currentPage;
                if (scrollState == STATE_ANIMATING) {
                    scrollState = STATE_DRAGGING;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downMotionX) > touchSlop) {
                    scrollState = STATE_DRAGGING;
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == STATE_DRAGGING) {
                    snapToPage(currentPage);
                }
                break;
        }
        return scrollState == STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = downMotionX = ev.getX();
                downPage = currentPage;
                // A touch held on the free space of a page is the view's long click.
                longPressed = false;
                if (isLongClickable() && scrollState != STATE_DRAGGING) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != STATE_DRAGGING && Math.abs(ev.getX() - downMotionX) > touchSlop) {
                    scrollState = STATE_DRAGGING;
                    lastMotionX = ev.getX();
                    removeCallbacks(longPress);
                }
                if (scrollState == STATE_DRAGGING) {
                    int dx = (int) (lastMotionX - ev.getX());
                    lastMotionX -= dx;
                    scrollByOffset(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (scrollState == STATE_DRAGGING) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getXVelocity();
                    // A fast fling goes one page on from the page the drag started on; a slow
                    // release goes to the page nearest to the view's position.
                    int target = pageNearestCenter();
                    if (velocity > minFlingVelocity) {
                        target = downPage - 1;
                    } else if (velocity < -minFlingVelocity) {
                        target = downPage + 1;
                    }
                    snapToPage(target);
                } else if (!longPressed && Math.abs(ev.getX() - downMotionX) <= touchSlop) {
                    performClick();
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (scrollState == STATE_DRAGGING) {
                    snapToPage(currentPage);
                }
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
            int cw = lp == null || lp.width == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY)
                    : lp.width == LayoutParams.WRAP_CONTENT
                            ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.AT_MOST)
                            : MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int ch = lp == null || lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.WRAP_CONTENT
                            ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                            : MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(cw, ch);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + pageSpacing;
        }
        if (count > 0 && currentPage >= count) {
            currentPage = count - 1;
        }
        currentPageLeft = pageLeft(currentPage);
        if (scrollState == STATE_IDLE) {
            scrollTo(currentPageLeft - getPaddingLeft(), 0);
        }
    }
}
