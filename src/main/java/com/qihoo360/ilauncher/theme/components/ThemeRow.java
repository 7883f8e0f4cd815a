/*
 * Lays out the items a subclass returns from getItems in one horizontal row, giving every item the
 * same width and height. onMeasure splits the available width evenly among the items. It derives
 * one shared height from the first non-null item's width and the height/width ratio, then measures
 * each item exactly. onLayout places the items left to right from the padding edge, with spacing
 * between them. setChildViewSize changes the ratio, and a dimension attribute in XML changes the
 * gap.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

import unnamed.AttributeIds;
import unnamed.LayoutItem;

public abstract class ThemeRow extends ViewGroup {

    /**
     * Last size passed to setChildViewSize, used only to detect a change, since onMeasure computes
     * its own local width and height.
     */
    protected int childWidth = 120;
    protected int childHeight = 80;

    private int spacing = 5;
    /**
     * Item height divided by item width before item padding; it is 2/3 until setChildViewSize
     * replaces it.
     */
    private float ratio = 1.0f * 2 / 3;

    public ThemeRow(Context context) {
        super(context);
    }

    public ThemeRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs, 0);
    }

    public ThemeRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyle(context, attrs, defStyle);
    }

    /**
     * Reads the first entry of the ThemeRow styleable as a pixel dimension for spacing, keeping 5
     * when it is absent; the context-only constructor skips this.
     */
    private void readStyle(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                AttributeIds.ThemeRow, defStyle, 0);
        spacing = array.getDimensionPixelSize(0, spacing);
        array.recycle();
    }

    public void setChildViewSize(int width, int height) {
        if (updateSize(width, height)) {
            // The ratio is recomputed only when the size really changed, and requestLayout makes
            // the next measure pass use it; for example 300 by 200 gives about 0.667.
            this.ratio = height / (float) width;
            requestLayout();
        }
    }

    private boolean updateSize(int width, int height) {
        boolean changed = false;
        if (this.childWidth != width || this.childHeight != height) {
            this.childWidth = width;
            this.childHeight = height;
            changed = true;
        }
        return changed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int widthSize = resolveSize(MeasureSpec.getSize(widthMeasureSpec),
                widthMeasureSpec);

        final List<LayoutItem> items = getItems();
        final int count = items.size();

        if (count > 0) {
            // spacing is subtracted once, not once per gap; for example 720 px wide, 10 px padding
            // on each side and 5 px spacing with two items gives (720 - 5 - 20) / 2 = 347 px each.
            final int childWidth =
                    (widthSize - spacing - paddingLeft - paddingRight) / count;

            int childHeight = 0;
            boolean calculated = false;
            for (int i = 0; i < count; i++) {

                final LayoutItem view = items.get(i);
                if (view == null) {
                    continue;
                }

                // The height of all items follows from the first item's width and the ratio
                if (!calculated) {
                    // Horizontal item padding is removed before scaling and vertical padding is
                    // added back after; with the default ratio and no item padding, a 347 px width
                    // gives 231 px.
                    childHeight = (int)
                        (ratio * (childWidth - view.leftPadding() -
                                  view.rightPadding()) +
                         view.topPadding() +
                         view.bottomPadding());
                    calculated = true;
                }

                int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth,
                        MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight,
                        MeasureSpec.EXACTLY);
                view.measureItem(childWidthSpec, childHeightSpec);
            }

            // The height is the shared item height plus vertical padding; this branch runs only
            // when there is at least one item.
            setMeasuredDimension(widthSize, getPaddingTop() + childHeight + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final int paddingLeft = getPaddingLeft();
        final List<LayoutItem> items = getItems();
        final int count = items.size();
        // Offset from the left padding edge, growing by each item's measured width plus spacing so
        // that neighbours are one gap apart.
        int childLeft = 0;

        final int childTop = getPaddingTop();
        for (int i = 0; i < count; i++) {
            final LayoutItem view = items.get(i);
            if (view == null) {
                continue;
            }
            final int width = view.measuredWidth();
            view.layoutItem(childLeft + paddingLeft, childTop,
                    childLeft + width + paddingLeft, childTop + view.measuredHeight());
            childLeft += width + spacing;
        }
    }

    /**
     * Supplies the row's children in left-to-right order; both onMeasure and onLayout call it and
     * skip null entries.
     */
    protected abstract List<LayoutItem> getItems();
}
