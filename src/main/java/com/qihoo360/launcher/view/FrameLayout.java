/*
 * FrameLayout with safeguards for configuration changes and drawing. Before Froyo it delivers a
 * configuration change to itself and then calls each child's dispatchConfigurationChanged by
 * reflection; from Froyo on it uses the framework path and, if that throws NullPointerException,
 * delivers to the non-null children directly. Drawing failures are logged with the class name and
 * view id and rethrown as DrawException, so an error can be traced to the view that raised it. The
 * remaining overrides only call the superclass.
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

public class FrameLayout extends android.widget.FrameLayout {
    public FrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout(Context context) {
        super(context);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        // View has no public dispatchConfigurationChanged before API 8, so each child is reached
        // through reflection, and a child that fails or lacks the method is skipped while the rest
        // still get the change.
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

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Before Froyo only views that also implement DragSupport react, by requesting layout and
        // redrawing; others ignore the change.
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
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
            Log.e("Launcher.Error", "Failed to draw in class " + this.getClass().getSimpleName()
                    + ", id " + this.getId());
            throw e;
        } catch (RuntimeException e) {
            Log.e("Launcher.Error", "Failed to draw in class " + this.getClass().getSimpleName()
                    + ", id " + this.getId());
            throw new DrawException("Failed to draw in class " + this.getClass().getSimpleName() + ", id "
                    + this.getId(), e);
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
            Log.e("Launcher.Error", "Failed to dispatchDraw in class " + this.getClass().getSimpleName()
                    + ", id " + this.getId());
            throw e;
        } catch (RuntimeException e) {
            Log.e("Launcher.Error", "Failed to dispatchDraw in class " + this.getClass().getSimpleName()
                    + ", id " + this.getId());
            throw new DrawException("Failed to dispatchDraw in class " + this.getClass().getSimpleName()
                    + ", id " + this.getId(), e);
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
