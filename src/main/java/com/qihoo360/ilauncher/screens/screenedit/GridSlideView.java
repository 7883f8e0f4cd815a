/*
 * Lays out its children as a row or column of full-size pages, each a grid of rows × columns
 * cells, and scrolls between pages. The grid size comes from styled attributes, and updateGridSize
 * swaps columns and rows between portrait and landscape. Touches pass through
 * onInterceptTouchEvent and onTouchEvent, which drag the scroll offset; onFling or a cancel then
 * snaps to a page with the Scroller, and computeScroll drives that animation. Page changes reach
 * the ScreenSwitchedListener through updateScreenFromScroll and computeScroll, which share
 * currentScreen, lastNotifiedScreen and scrollPending, while every offset change reaches the
 * ScrollingListener as a fractional page position.
 */
package com.qihoo360.ilauncher.screens.screenedit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.qihoo360.launcher.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttributeIds;
import unnamed.LauncherUtils;
import unnamed.ScreenContainer;
import unnamed.ScreenSwitchedListener;
import unnamed.ScrollingListener;
import unnamed.TouchTracker;

/**
 * A view group that lays its children out as pages of grid cells and lets users
 * switch pages by touching and dragging the screen.
 */
public class GridSlideView extends ViewGroup implements ScreenContainer {

    /**
     * Horizontal or vertically scrolling.
     */
    private boolean horizontal = true;
    /**
     * Whether the device is in portrait orientation.
     */
    private boolean rtl = true;
    /**
     * Set only when a snap targets a screen other than the current or last reported one.
     * computeScroll reports the switch once, after the scroller finishes, then clears it.
     */
    private boolean scrollPending = false;

    /**
     * Touch related variables.
     */
    static final int TOUCH_STATE_REST = 0;
    /**
     * Set once a move passes touchSlop along the scroll axis, or on a down that lands while the
     * scroller is still animating; while it is set, onInterceptTouchEvent claims the gesture.
     */
    static final int TOUCH_STATE_SCROLLING = 1;
    private int touchState = TOUCH_STATE_REST;
    /**
     * In onInterceptTouchEvent these advance only when the slop is crossed, so small moves add up
     * against the down position.
     */
    private float lastTouchX;
    private float lastTouchY;
    private int touchSlop;
    /**
     * Fed every event from both touch methods and recycled on ACTION_UP.
     */
    TouchTracker touchTracker;

    /**
     * Scroll related variables.
     */
    private final int dividerResId;
    /**
     * Normalized to 0 or 1 by the constructor: 0 lets children measure themselves, and 1 gives
     * each child exactly one cell's share of the size.
     */
    private int useCellMeasure = 0;
    /**
     * Page the view rests on or is snapping toward; only snapToScreen, setCurrentScreen and
     * setScreens change it, never a drag.
     */
    private int currentScreen = 0;
    /**
     * Last page passed to screenSwitchedListener, so that updateScreenFromScroll reports only
     * changes.
     */
    private int lastNotifiedScreen = 0;
    /**
     * Ceiling of childCount / (rows × columns); recomputed in onLayout and setScreens, and lazily
     * by getScreenCount while it is 0.
     */
    private int screenCount = 0;
    private Scroller scroller;

    /**
     * Container and listeners.
     */
    private ScrollingListener scrollingListener;
    private ScreenSwitchedListener screenSwitchedListener;

    /**
     * Grid size and cell paddings.
     */
    private int columns;
    private int rows;
    protected int cellPaddingStart;
    protected int cellPaddingEnd;
    protected int cellPaddingTop;
    protected int cellPaddingBottom;
    /**
     * Grid size from attributes: in portrait index 0 is columns and index 1 is rows, and in
     * landscape they swap.
     */
    protected int[] cellCounts;

    public GridSlideView(Context context) {
        this(context, null);
    }

    public GridSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.CellLayout, defStyle, 0);
        // Paddings default to 0 and the grid to 4 by 1 when the attributes are absent.
        cellPaddingStart = a.getDimensionPixelSize(2, 0);
        cellPaddingEnd = a.getDimensionPixelSize(3, 0);
        cellPaddingTop = a.getDimensionPixelSize(4, 0);
        cellPaddingBottom = a.getDimensionPixelSize(5, 0);
        cellCounts = new int[2];
        cellCounts[0] = a.getInt(6, 4);
        cellCounts[1] = a.getInt(7, 1);
        a.recycle();

        TypedArray b = context.obtainStyledAttributes(attrs, AttributeIds.GridSlideView, defStyle, 0);
        // Any nonzero attribute value turns on per-cell child measuring.
        useCellMeasure = b.getInt(0, 0) == 0 ? 0 : 1;
        dividerResId = b.getResourceId(1, 0);
        b.recycle();

        final ViewConfiguration config = ViewConfiguration.get(getContext());
        touchTracker = new TouchTracker(config, this);
        initScrolling(context);

        setAlwaysDrawnWithCacheEnabled(false);

        // Must come after cellCounts is read; columns and rows start at 0, so this first call
        // always assigns them.
        updateGridSize();
    }

    /**
     * Initialize the scrolling methods.
     */
    private void initScrolling(Context context) {
        setWillNotDraw(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollOrietation(boolean hor) {
        horizontal = hor;
    }

    /**
     * Updates the number of columns and rows for the current orientation.
     *
     * @return true if number of cell changed
     */
    public boolean updateGridSize() {
        rtl = LauncherUtils.isPortrait(mContext);

        // With cellCounts {4, 1}, portrait gives 4 columns by 1 row and landscape gives 1 column
        // by 4 rows; the method returns true only when either count differs from the stored one.
        final int curColumns = rtl ? cellCounts[0] : cellCounts[1];
        final int curRows = rtl ? cellCounts[1] : cellCounts[0];

        if (curColumns != columns || curRows != rows) {
            columns = curColumns;
            rows = curRows;
            return true;
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int w = getWidth();
        int h = getHeight();
        // In portrait the start and end paddings are applied vertically and top and bottom
        // horizontally; in landscape they apply as named. Integer division drops any leftover
        // pixels.
        int cellHeight = (h - (rtl ? cellPaddingStart + cellPaddingEnd : cellPaddingTop + cellPaddingBottom)) / rows;
        int cellWidth = (w - (rtl ? cellPaddingTop + cellPaddingBottom : cellPaddingStart + cellPaddingEnd)) / columns;
        int pageSize = rows * columns;
        int childCount = getChildCount();

        // Ceiling division: 10 children on 4-cell pages give 3 screens.
        screenCount = (childCount % pageSize) == 0 ? childCount / pageSize : childCount / pageSize + 1;
        for (int i = 0; i != childCount; ++i) {
            View child = getChildAt(i);
            // Children fill pages in order, row by row: index i sits in column i % columns and row
            // (i / columns) % rows of page i / pageSize.
            int screen = i / pageSize;

            int childHeight = child.getMeasuredHeight() / 2;
            int childWidth = child.getMeasuredWidth() / 2;
            // Page origin: pages follow each other one full width (horizontal) or one full height
            // (vertical) apart, plus the leading padding.
            int childTop = (horizontal ? 0 : h * screen) + (rtl ? cellPaddingStart : cellPaddingTop);
            int childLeft = (horizontal ? w * screen : 0) + (rtl ? cellPaddingTop : cellPaddingStart);

            // Each child is centered in its cell using half its measured size; with cellWidth 120,
            // child width 80 and column 1, left = 1.5 × 120 − 40 = 140 past the page origin and
            // right = 220.
            int top = (int) ((i / columns % rows + 0.5) * cellHeight - childHeight) + childTop;
            int left = (int) ((i % columns + 0.5) * cellWidth - childWidth) + childLeft;
            int right = childLeft + (int) ((i % columns + 0.5) * cellWidth + childWidth);
            int bottom = childTop + (int) ((i / columns % rows + 0.5) * cellHeight + childHeight);
            child.layout(left, top, right, bottom);
        }
        // After a size change an idle view jumps to currentScreen's offset, because each page's
        // offset depends on the page size.
        if (changed && scroller.isFinished() && currentScreen >= 0) {
            scrollTo(horizontal ? w * currentScreen : 0, horizontal ? 0 : h * currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Per-cell measuring needs known bounds, so an unspecified dimension is rejected.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        if (useCellMeasure == 0) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Each child gets one cell's share of the whole size, paddings ignored, and the
            // parent's measure mode is passed on.
            int childWidthSize = widthSize / columns;
            int childHeightSize = heightSize / rows;
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, widthMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, heightMode);

            int count = getChildCount();
            for (int i = 0; i < count; ++i) {
                final View child = getChildAt(i);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its position and reports any page crossed.
        // On the first call after it finishes, the snap target is reported once if scrollPending
        // is set and a listener exists.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            awakenScrollBars();
            postInvalidate();
            updateScreenFromScroll();
        } else if (scrollPending && screenSwitchedListener != null) {
            scrollPending = false;
            screenSwitchedListener.onScreenSwitched(currentScreen);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every offset change, whether from dragging, snapping or scrollTo, reaches the scrolling
        // listener.
        notifyScrolling(l, t);
    }

    @Override
    public int computeHorizontalScrollRange() {
        // The range covers every page and grows to include an offset past either end; 3 pages of
        // 480 px give 1440, and a scrollX of −50 makes it 1490.
        int count = screenCount;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int scrollRange = count * contentWidth;

        if (mScrollX < 0) {
            scrollRange -= mScrollX;
        } else if (mScrollX + contentWidth > scrollRange) {
            scrollRange = mScrollX + contentWidth;
        }

        return scrollRange;
    }

    @Override
    public int computeVerticalScrollRange() {
        // Same as the horizontal range, measured along the height.
        int count = screenCount;
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int scrollRange = count * contentHeight;

        if (mScrollY < 0) {
            scrollRange -= mScrollY;
        } else if (mScrollY + contentHeight > scrollRange) {
            scrollRange = mScrollY + contentHeight;
        }

        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /* Keep intercepting moves while already scrolling */
        final int action = ev.getAction();
        // A move that arrives while already scrolling is claimed at once, without tracking or slop
        // checks.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        boolean intercept = false;
        trackTouch(ev);
        /* Beginning a valid intercepted gesture, start analyzing it */
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // A down during a running snap claims the gesture immediately, so onTouchEvent can
                // stop the animation.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance along the scroll axis only, measured from the down point or from the
                // last point that crossed the slop.
                final int xDiff = horizontal ? (int) (x - lastTouchX) : (int) (y - lastTouchY);
                if (Math.abs(xDiff) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
        }

        intercept = touchState != TOUCH_STATE_REST;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Catching a moving page: abort any snap so the drag starts from the current
                // offset.
                stopScroll();
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Up does not snap in this method; it only recycles the tracker. Snaps come from
                // onFling or a cancel.
                releaseTouch();
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestScreen();
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger: dragging left by 30 px raises scrollX by 30.
                final int deltaX = (int) (x - lastTouchX);
                final int deltaY = (int) (y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;
                if (horizontal) {
                    scrollBy(-deltaX, 0);
                } else {
                    scrollBy(0, -deltaY);
                }
                updateScreenFromScroll();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onFling(int start, int velocityX, int velocityY) {
        // A positive velocity (finger moving right or down) goes back one page and a negative one
        // goes forward, when faster than 300; slower flings settle on the nearest page.
        // snapToScreen clamps targets that fall out of range.
        float velocity = horizontal ? velocityX : velocityY;
        if (velocity > 300) {
            snapToScreen(currentScreen - 1);
        } else if (velocity < -300) {
            snapToScreen(currentScreen + 1);
        } else {
            snapToNearestScreen();
        }
    }

    private void trackTouch(MotionEvent ev) {
        touchTracker.track(ev);
    }

    private void releaseTouch() {
        touchTracker.recycle();
    }

    private void updateScreenFromScroll() {
        int lastScreen = 0;
        if (horizontal) {
            int screenSize = getWidth();
            // Rounds to the nearest page: with width 480, scrollX 250 gives (250 + 240) / 480 = 1.
            lastScreen = (mScrollX + screenSize / 2) / screenSize;
        } else {
            int screenSize = getHeight();
            lastScreen = (mScrollY + screenSize / 2) / screenSize;
        }
        // Only in-range pages that differ from the last one reported are passed on, so each
        // crossing fires once.
        if (lastScreen >= 0 && lastScreen <= getScreenCount() - 1 && lastScreen != lastNotifiedScreen && screenSwitchedListener != null) {
            screenSwitchedListener.onScreenSwitched(lastScreen);
            lastNotifiedScreen = lastScreen;
        }
    }

    public void notifyScrolling(int x, int y) {
        if (scrollingListener != null) {
            if (horizontal) {
                int screenSize = getWidth();
                // Position in pages: scrollX 720 over width 480 reports 1.5.
                scrollingListener.onScrolling((float) x / screenSize);
            } else {
                int screenSize = getHeight();
                scrollingListener.onScrolling((float) y / screenSize);
            }
        }
    }

    private void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private void snapToScreen(int index) {
        // Clamped into 0..screenCount − 1; with no screens the result is −1.
        index = Math.min(Math.max(index, 0), screenCount - 1);
        // A report is pending only when the target differs from the current or the last reported
        // page. lastNotifiedScreen moves to the target now, and computeScroll reports the target
        // when the animation ends.
        scrollPending = currentScreen != index || lastNotifiedScreen != index;
        currentScreen = index;
        lastNotifiedScreen = currentScreen;

        if (horizontal) {
            final int newX = getWidth() * index;
            final int delta = newX - mScrollX;
            // Horizontal duration grows with distance: 480 px takes 480 / 10 + 320 = 368 ms.
            final int duration = getScrollDuration(Math.abs(delta));
            scroller.startScroll(mScrollX, 0, delta, 0, duration);
        } else {
            final int newY = getHeight() * index;
            final int delta = newY - mScrollY;
            // Vertical snaps take one millisecond per pixel of travel instead.
            final int duration = Math.abs(delta);
            scroller.startScroll(0, mScrollY, 0, delta, duration);
        }
        invalidate();
    }

    private int getScrollDuration(int delta) {
        return delta / 10 + 320;
    }

    private void snapToNearestScreen() {
        if (horizontal) {
            int screenSize = getWidth();
            // Rounds to the nearest page, as updateScreenFromScroll does.
            snapToScreen((mScrollX + screenSize / 2) / screenSize);
        } else {
            int screenSize = getHeight();
            snapToScreen((mScrollY + screenSize / 2) / screenSize);
        }
    }

    public void setCurrentScreen(int index) {
        // Jumps without animation and does not call the screen-switched listener itself; any
        // running snap is aborted first so it cannot move the offset again.
        stopScroll();
        index = Math.min(Math.max(index, 0), getScreenCount() - 1);
        if (horizontal) {
            scrollTo(getWidth() * index, 0);
        } else {
            scrollTo(0, getHeight() * index);
        }
        currentScreen = index;
        lastNotifiedScreen = currentScreen;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getScreenCount() {
        // Counts children only while the cached value is 0; otherwise it returns what onLayout or
        // setScreens last stored.
        if (screenCount == 0) {
            int pageSize = rows * columns;
            int childCount = getChildCount();
            screenCount = (childCount % pageSize) == 0 ? childCount / pageSize : (childCount / pageSize) + 1;
        }
        return screenCount;
    }

    private void updateScreenCount() {
        int pageSize = rows * columns;
        int childCount = getChildCount();
        screenCount = (childCount % pageSize) == 0 ? childCount / pageSize : (childCount / pageSize) + 1;
    }

    public void setOnScreenSwitchedListener(ScreenSwitchedListener listener) {
        screenSwitchedListener = listener;
    }

    public void setOnScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    public void setScreens(List<? extends View> list) {
        // Children are added in list order, which fixes each one's page and cell; the count is
        // refreshed before currentScreen is clamped, so the snap targets an existing page.
        removeAllViews();
        List<View> children = new ArrayList<View>(list);
        for (View child : children) {
            addView(child);
        }
        updateScreenCount();
        // For example, currentScreen 3 with 2 pages becomes 1, and the snap then animates there.
        currentScreen = currentScreen > (screenCount - 1) ? (screenCount - 1) : currentScreen;
        snapToScreen(currentScreen);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        // Only the current page and at most one neighbor are drawn; children on other pages are
        // skipped.
        if (currentScreen >= 0 && currentScreen < getScreenCount()) {
            drawScreen(canvas, currentScreen, drawingTime);
            int neighboringScreen = -1;
            if (horizontal) {
                int screenSize = getWidth();
                // The neighbor is the page under the left or top edge, or the next page when that
                // edge falls inside the current page. With width 480 and currentScreen 1, scrollX
                // 600 gives 1 and then 2, while scrollX 400 gives 0.
                neighboringScreen = mScrollX / screenSize;
                if (mScrollX % screenSize != 0 && neighboringScreen == currentScreen) {
                    neighboringScreen++;
                }
            } else {
                int screenSize = getHeight();
                neighboringScreen = mScrollY / screenSize;
                if (mScrollY % screenSize != 0 && neighboringScreen == currentScreen) {
                    neighboringScreen++;
                }
            }
            if (neighboringScreen >= 0 && neighboringScreen < getScreenCount() && neighboringScreen != currentScreen) {
                drawScreen(canvas, neighboringScreen, drawingTime);
            }
        }
    }

    private void drawScreen(Canvas canvas, int screen, long drawingTime) {
        ArrayList<View> children = getScreenChildren(screen);
        for (View child : children) {
            drawChild(canvas, child, drawingTime);
        }

        // Dividers between rows are drawn only when a divider resource was set; the drawable is
        // fetched from resources on every call.
        if (dividerResId != 0) {
            Drawable dividerDrawable = getContext().getResources().getDrawable(dividerResId);
            int pageWidth = getWidth();
            final int pageHeight = getHeight();
            int pageSize = rows * columns;
            final int dividerHeight = dividerDrawable.getIntrinsicHeight();
            int rowHeight = (pageHeight - (rtl ? cellPaddingStart + cellPaddingEnd : cellPaddingTop + cellPaddingBottom)) / rows;
            int dividerCount = 0;

            // A full page gets rows − 1 dividers, and the last page gets one fewer than its
            // occupied rows. With 4 columns, 6 remaining children give 6 / 4 − 0 = 1, and 8 give 8
            // / 4 − 1 = 1.
            if (screen < screenCount - 1) {
                dividerCount = rows - 1;
            } else {
                dividerCount = (getChildCount() - screen * pageSize) / columns - ((getChildCount() - pageSize * screen) % columns == 0 ? 1 : 0);
            }

            for (int i = 1; i <= dividerCount; i++) {
                // Each divider is centered on the boundary i rows below the page's top padding and
                // runs the page width from the leading padding, inset 2 px at each end.
                int dividerCenterY = (horizontal ? 0 : pageHeight * screen) + (rtl ? cellPaddingStart : cellPaddingTop) + rowHeight * i;
                int pageLeft = (horizontal ? pageWidth * screen : 0) + (rtl ? cellPaddingTop : cellPaddingStart);
                int dividerLeft = pageLeft + 2;
                int dividerTop = dividerCenterY - dividerHeight / 2;
                int dividerRight = pageLeft + pageWidth - 2;
                int dividerBottom = dividerCenterY + dividerHeight / 2;
                dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                dividerDrawable.draw(canvas);
            }
        }
    }

    private ArrayList<View> getScreenChildren(int screen) {
        int pageSize = rows * columns;
        int childCount = getChildCount();
        ArrayList<View> page = new ArrayList<View>();
        // A page holds indices from pageSize × screen up to the next page's start, cut off at
        // childCount, so the last page may be short.
        for (int i = pageSize * screen; i < pageSize * screen + pageSize && i < childCount; i++) {
            page.add(getChildAt(i));
        }
        return page;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayout happens only when the orientation change swapped the grid dimensions.
        if (updateGridSize()) {
            requestLayout();
        }
    }

}
