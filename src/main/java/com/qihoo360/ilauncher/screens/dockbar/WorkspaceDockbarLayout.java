/*
 * A dock bar row that spreads its children across the full screen width. Up to four items get
 * equal gaps around icon slots; more items each get an equal block. onMeasure stores the gap that
 * onLayout reads, so layout depends on a preceding measure. With five or more children, drawChild
 * scales each one down so the widest fits its share. addDockItem adds a child and reruns
 * applyMaxWidths, which caps text and widget widths at one home-grid column for four or fewer
 * items and at icon slot width plus padding for more.
 */
package com.qihoo360.ilauncher.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.WidgetView;
import com.qihoo360.launcher.view.LinearLayout;

import unnamed.DrawPaints;
import unnamed.DrawUtils;
import unnamed.DisplayUtils;
import unnamed.LauncherPreferences;

public class WorkspaceDockbarLayout extends LinearLayout {

    /**
     * Set by onMeasure for four or fewer children. Screen 1080, slot 180 and 4 items give (1080 -
     * 720) / 5 = 72.
     */
    private int itemGap = 0;
    private int itemMaxWidth = 0;
    private int columnMaxWidth = 0;

    public WorkspaceDockbarLayout(Context context) {
        this(context, null);
    }

    public WorkspaceDockbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // icon slot size + 2 + icon paddings
        itemMaxWidth = DrawUtils.getIconSlotSize(mContext)
                + 2
                + context.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_left)
                + context.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_right)
        ;
        // One home-grid column of the screen width, for example 1080 / 4 = 270.
        columnMaxWidth = DisplayUtils.getScreenWidth(context)
                / LauncherPreferences.getHomeLayout(context)[0];
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is centered horizontally on startpos. For four or fewer, startpos is the slot
        // center plus the gaps before it: with slot 180 and gap 72, child 0 centers at 162 and
        // child 1 at 414. For more children, centers are block midpoints, for example 108, 324 and
        // so on for 5 items at 1080.
        int icount = getChildCount();

        if (icount > 0) {
            int blocksize = DisplayUtils.getScreenWidth(mContext) / icount;
            int half_blocksize = blocksize / 2;
            int startpos = half_blocksize;
            int yoffset = 0;

            int icon_slot_size = DrawUtils.getIconSlotSize(mContext);

            for (int i = 0; i < icount; i++) {
                View view = getChildAt(i);

                // Bottom-aligns the child within the space below the top padding. With five or
                // fewer items and more than 10 px spare, it is lifted 10 px higher; spare under 10
                // px becomes 0.
                yoffset = getMeasuredHeight() - mPaddingTop - view.getMeasuredHeight();
                if (icount <= 5 && yoffset > 10) {
                    yoffset = yoffset - 10;
                }
                else if (yoffset < 10) {
                    yoffset = 0;
                }

                int viewh = view.getMeasuredHeight();
                int vieww = view.getMeasuredWidth();

                if (icount <= 4) {
                    startpos = (int) ((i + 0.5F) * icon_slot_size + (i + 1) * itemGap);
                }

                int viewl = startpos - (vieww / 2);
                view.layout(viewl, yoffset, viewl + vieww, yoffset + viewh);
                startpos += blocksize;
            }
        }
    }

    /**
     * Returns the same centers onLayout uses, computing the gap directly instead of reading
     * itemGap, so it does not depend on a prior measure.
     */
    protected int getItemCenterX(final int index) {

        final int icount = getChildCount();
        final int bwidth = DisplayUtils.getScreenWidth(mContext);

        if (icount <= 4) {
            int icon_slot_size = DrawUtils.getIconSlotSize(mContext);
            int rr = (bwidth - icount * icon_slot_size) / (icount + 1);
            return (int) (rr * (index + 1) + (index + 0.5F) * icon_slot_size);
        }
        else {
            final int itemwidth = bwidth / icount;
            return ((itemwidth / 2) + (index > 0 ? itemwidth * index : 0));
        }

    }

    /**
     * Returns 0 with no children.
     */
    private int getMaxChildWidth() {
        final int icount = getChildCount();
        int maxwidth = 0;

        if (icount > 0) {
            for (int i = 0; i < icount; i++) {
                View view = getChildAt(i);

                if (maxwidth < view.getMeasuredWidth()) {
                    maxwidth = view.getMeasuredWidth();
                }
            }
        }

        return maxwidth;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float rf = 1F;
        final int icount = getChildCount();

        if (icount < 5) {
            return super.drawChild(canvas, child, drawingTime);
        }
        else {
            final int maxwidth = getMaxChildWidth();
            // Screen 1080 with 6 children, widest 200, gives 1080 / 1200 = 0.9. The cap at 1 keeps
            // narrow children from growing. A widest width of 0 divides to infinity, which the cap
            // also turns into 1.
            rf = (float) DisplayUtils.getScreenWidth(mContext) / (maxwidth * icount);
            if (rf > 1F)
                rf = 1F;

            canvas.save();
            canvas.setDrawFilter(DrawPaints.antialiasFilter);
            // Scaling about the child's own center keeps its laid-out position unchanged.
            canvas.scale(rf, rf, (child.getRight() + child.getLeft()) / 2F, (child.getTop() + child.getBottom()) / 2F);
            boolean r = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return r;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured again after the superclass pass. itemGap is updated only for four
        // or fewer children, the only case onLayout reads it.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int icount = getChildCount();

        if (icount <= 4) {
            int icon_slot_size = DrawUtils.getIconSlotSize(mContext);
            int W = DisplayUtils.getScreenWidth(mContext);
            int rr = (W - icount * icon_slot_size) / (icount + 1);
            itemGap = rr;
        }
    }

    protected void applyMaxWidths() {
        int maxWidth = columnMaxWidth;
        int icount = getChildCount();

        if (icount > 4) {
            maxWidth = itemMaxWidth;
        }

        for (int i = 0; i < icount; i++) {
            View view = getChildAt(i);

            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setMaxWidth(maxWidth);
            }
            else if (view instanceof WidgetView) {
                ((WidgetView) view).setMaxWidth(maxWidth);
            }
        }
    }

    /**
     * A TextView is first capped at one column; applyMaxWidths then lowers the cap to itemMaxWidth
     * once the count exceeds four. inLayout selects addViewInLayout, which adds the view without
     * requesting a new layout.
     */
    protected void addDockItem(View view, int index, boolean inLayout) {

        if (view instanceof TextView) {
            ((TextView) view).setMaxWidth(DisplayUtils.getScreenWidth(mContext) / LauncherPreferences.getHomeLayout(mContext)[0]);
        }

        if (inLayout)
            addViewInLayout(view, index, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        else
            addView(view, index, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        applyMaxWidths();
    }
}
