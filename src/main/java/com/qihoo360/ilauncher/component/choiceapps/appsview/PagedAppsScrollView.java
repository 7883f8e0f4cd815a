package com.qihoo360.ilauncher.component.choiceapps.appsview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.view.SlideView;

import java.util.List;

import unnamed.DrawObserver;
import unnamed.PageScrollListener;

/**
 * The choosers' paged grid of item views: the views fill pages of 4 x 3 cells in the order they
 * are given, one page per child, and the pages slide sideways. Page changes go to the page
 * listener.
 */
public class PagedAppsScrollView extends SlideView {
    private static final int COLUMNS = 4;
    private static final int ROWS = 3;

    private PageScrollListener pageListener;
    private DrawObserver drawObserver;

    public PagedAppsScrollView(Context context) {
        super(context);
    }

    public PagedAppsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemsPerPage() {
        return COLUMNS * ROWS;
    }

    /** True while the pages scroll; views are added only when it is idle. */
    public boolean isBusy() {
        return scrollState != STATE_IDLE;
    }

    public void setPageListener(PageScrollListener listener) {
        pageListener = listener;
    }

    public void setDrawObserver(DrawObserver observer) {
        drawObserver = observer;
    }

    /** Adds the views after the ones already there, filling the last page first. */
    public void appendItemViews(List<View> views) {
        for (View view : views) {
            Page page = getChildCount() == 0 ? null : (Page) getChildAt(getChildCount() - 1);
            if (page == null || page.getChildCount() >= getItemsPerPage()) {
                page = new Page(getContext());
                addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            page.addView(view);
        }
    }

    /** Puts the views on new pages, in place of any pages there. */
    public void setItemViews(List<View> views) {
        removeAllViews();
        appendItemViews(views);
    }

    @Override
    protected void onPageChanged(int oldPage, int newPage) {
        if (pageListener != null) {
            pageListener.onPageSwap(oldPage, newPage, newPage - oldPage);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawObserver != null && !drawObserver.shouldDraw()) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    /** One page: its views in rows of COLUMNS equal cells. */
    static class Page extends ViewGroup {
        Page(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int cellWidth = width / COLUMNS;
            int cellHeight = height / ROWS;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cellWidth = (r - l) / COLUMNS;
            int cellHeight = (b - t) / ROWS;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int left = (i % COLUMNS) * cellWidth;
                int top = (i / COLUMNS) * cellHeight;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
