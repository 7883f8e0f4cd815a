/*
 * LinearLayout with an optional reversed child order and the same drawing and configuration-change
 * safeguards as the launcher FrameLayout. When reverse is set, getChildAt and removeViewAt map
 * index i to childCount - 1 - i, so code that walks children by index through these methods, such
 * as the dispatch fallback here, sees them last to first. Drawing failures are logged with the
 * class name and view id and rethrown as DrawException. The remaining overrides only call the
 * superclass.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.BuildInfo;
import unnamed.DragSupport;
import unnamed.DrawException;
import unnamed.ReflectionUtils;

public class LinearLayout extends android.widget.LinearLayout {
    /**
     * When true, the indexes taken by getChildAt and removeViewAt count from the last child.
     */
    private boolean reverse;

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context) {
        super(context);
    }

    public void setReverse(boolean value) {
        reverse = value;
    }

    public boolean isReverse() {
        return reverse;
    }

    @Override
    public View getChildAt(int index) {
        // With 3 children and reverse on, index 0 returns the last child and index 2 the first.
        return reverse ? super.getChildAt(getChildCount() - 1 - index) : super.getChildAt(index);
    }

    /**
     * Uses the same mapping as getChildAt, so an index from it removes that same child; addView
     * and the other remove methods keep framework order.
     */
    @Override
    public void removeViewAt(int index) {
        if (reverse) {
            super.removeViewAt(getChildCount() - 1 - index);
        } else {
            super.removeViewAt(index);
        }
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        // Before Froyo, View has no public dispatchConfigurationChanged, so children are reached
        // by reflection and a failing child is skipped.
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
                    // getChildAt is this class's override, so with reverse on the children are
                    // reached last to first.
                    View child = getChildAt(i);
                    if (child != null) {
                        child.dispatchConfigurationChanged(newConfig);
                    }
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            // Before Froyo only a DragSupport view requests layout and redraws; others ignore the
            // change.
            if (this instanceof DragSupport) {
                requestLayout();
                invalidate();
            }
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (DrawException e) {
            Log.e("Launcher.Error", "Failed to draw in class "
                    + this.getClass().getSimpleName() + ", id " + this.getId());
            throw e;
        } catch (RuntimeException e) {
            Log.e("Launcher.Error", "Failed to draw in class "
                    + this.getClass().getSimpleName() + ", id " + this.getId());
            throw new DrawException("Failed to draw in class " + this.getClass().getSimpleName()
                    + ", id " + this.getId(), e);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A null child is skipped and reported as true without calling the framework.
        if (child == null) {
            return true;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Same logging and wrapping as draw, for the pass that draws the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (DrawException e) {
            Log.e("Launcher.Error", "Failed to dispatchDraw in class "
                    + this.getClass().getSimpleName() + ", id " + this.getId());
            throw e;
        } catch (RuntimeException e) {
            Log.e("Launcher.Error", "Failed to dispatchDraw in class "
                    + this.getClass().getSimpleName() + ", id " + this.getId());
            throw new DrawException("Failed to dispatchDraw in class "
                    + this.getClass().getSimpleName() + ", id " + this.getId(), e);
        }
    }

    /**
     * From here on the overrides only call the superclass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    @Override
    public void postInvalidateDelayed(long delayMilliseconds) {
        super.postInvalidateDelayed(delayMilliseconds);
    }

    @Override
    public void invalidate(Rect rect) {
        super.invalidate(rect);
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
    }
}
