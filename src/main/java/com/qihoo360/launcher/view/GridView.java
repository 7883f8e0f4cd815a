/*
 * GridView that can paint a divider drawable between rows and has the same configuration-change
 * handling as the launcher's layout classes. The divider resource and enabled state come from the
 * GridSlideView attributes; only when a divider is set does it read the column count and gap from
 * the framework GridView attributes. onDraw then measures the first child and draws one divider
 * below each full row of the current children.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.android.internal.R;

import unnamed.BuildInfo;
import unnamed.DragSupport;
import unnamed.ReflectionUtils;
import unnamed.StyleableResources;
import unnamed.ViewUtils;

public class GridView extends android.widget.GridView {
    /**
     * Height of the first child, refreshed by each onDraw that draws dividers.
     */
    private int itemHeight = 0;
    /**
     * Stays 0 unless a divider is set; onDraw divides by it only after checking backgroundRes.
     */
    private int columnCount = 0;
    /**
     * Row gap in pixels from framework attribute index 2, default 22.
     */
    private int gap = 0;

    /**
     * Divider drawable id; 0 turns dividers off and skips reading the column count and gap.
     */
    private final int backgroundRes;

    /**
     * Instantiates a new grid view.
     * 
     * @param context the context
     * @param attrs the attribute set
     * @param defStyle the default style to apply to this view
     */
    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // GridSlideView index 1 gives the divider, index 2 the enabled state, which defaults to
        // true.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.GridSlideView, defStyle, 0);
        backgroundRes = a.getResourceId(1, 0);
        setEnabled(a.getBoolean(2, true));
        a.recycle();

        if (backgroundRes != 0) {
            a = context.obtainStyledAttributes(attrs, R.styleable.GridView, defStyle, 0);
            // Column count from framework attribute index 5, default 4.
            columnCount = a.getInt(5, 4);
            gap = a.getDimensionPixelOffset(2, 22);
            a.recycle();
        }
    }

    /**
     * Instantiates a new grid view.
     * 
     * @param context the context
     * @param attrs the attribute set
     */
    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new grid view.
     * 
     * @param context the context
     */
    public GridView(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View firstChild = getChildAt(0);
        // Needs more children than columns, e.g. at least 5 with 4 columns, so there is a full row
        // plus one more item.
        if (backgroundRes != 0 && firstChild != null && getChildCount() > columnCount) {
            itemHeight = firstChild.getBottom() - firstChild.getTop();
            final Drawable drawable = getContext().getResources().getDrawable(backgroundRes);
            // Integer division: 10 children in 4 columns give 2 rows, so dividers go below the
            // first and second rows.
            int rows = getChildCount() / columnCount;
            int dividerHeight = drawable.getIntrinsicHeight();
            for (int i = 1; i <= rows; i++) {
                int offset = ViewUtils.dipToPx(mContext, 2.0F);
                // Centres divider i in the gap below row i, e.g. itemHeight 100, gap 22, divider
                // height 2: i = 1 gives top 100 + 11 - 1 = 110 and i = 2 gives 200 + 22 + 11 - 1 =
                // 232.
                int top = itemHeight * i + gap * (i - 1) + gap / 2 - dividerHeight / 2;
                // Runs from offset to width minus offset, an inset of offset on each side.
                drawable.setBounds(offset, top, getWidth() + offset - offset * 2, top
                        + dividerHeight);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Same dispatch as the launcher FrameLayout: reflective delivery to children before Froyo, the
     * framework path with a per-child fallback on NullPointerException afterwards.
     */
    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            onConfigurationChanged(newConfig);
            int N = getChildCount();
            for (int i = 0; i < N; i++) {
                try {
                    ReflectionUtils.invokeMethod(getChildAt(i), "dispatchConfigurationChanged",
                            new Class[] {
                                newConfig.getClass()
                            }, new Object[] {
                                newConfig
                            });
                } catch (Throwable t) {
                }
            }
        } else {
            try {
                super.dispatchConfigurationChanged(newConfig);
            } catch (NullPointerException e) {
                int N = getChildCount();
                for (int i = 0; i < N; i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        child.dispatchConfigurationChanged(newConfig);
                    }
                }
            }
        }
    }

    /**
     * Before Froyo only a DragSupport view requests layout and redraws; later versions use the
     * framework handling.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            if (this instanceof DragSupport) {
                requestLayout();
                invalidate();
            }
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }
}
