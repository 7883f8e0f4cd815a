/*
 * Shows a launcher icon label that keeps its background in its own field rather than in View's,
 * and paints it itself in draw() before the text. The View constructor's call to
 * setBackgroundDrawable and initView together move any background into that field. setFrame and
 * setBackgroundDrawable raise boundsChanged, and draw() resizes the drawable only when that flag
 * is set. verifyDrawable, drawableStateChanged and the attach and detach hooks give this private
 * drawable the invalidation, pressed-state and callback handling that View gives its own
 * background. Configuration changes reload the top padding and the margins from dimension
 * resources.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.R;

import unnamed.DragSupport;
import unnamed.IconRenderer;

public class BubbleTextView extends TextView implements DragSupport {

    /**
     * Set whenever the frame or the drawable changes, and cleared by draw() after one setBounds
     * call, so the bounds are not reset on every frame.
     */
    private boolean boundsChanged;

    /**
     * Stands in for View's background; may be null, in which case draw() paints only the text.
     */
    private Drawable backgroundDrawable;

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BubbleTextView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the top padding is reloaded, and the other three sides keep their current values.
        // On SDKs before FROYO the super call above has already requested layout and invalidated,
        // because this class implements DragSupport.
        setPadding(getPaddingLeft(), getResources().getDimensionPixelSize(
                R.dimen.workspace_icon_padding_top), getPaddingRight(),
                getPaddingBottom());
        // Margins are written only when the parent supplied MarginLayoutParams; other layout
        // params are left as they are.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.leftMargin = getResources().getDimensionPixelSize(
                    R.dimen.workspace_icon_layout_margin_left);
            layoutParams.topMargin = getResources().getDimensionPixelSize(
                    R.dimen.workspace_icon_layout_margin_top);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(
                    R.dimen.workspace_icon_layout_margin_right);
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.workspace_icon_layout_margin_bottom);
        }
    }

    private void initView() {
        setFocusable(true);

        // A layout background has already reached backgroundDrawable through the override below,
        // called from the parent constructor. Otherwise any background the view holds is moved
        // there, and the view's own is cleared, so only draw() paints it, once.
        if (backgroundDrawable == null) {
            backgroundDrawable = getBackground();
        }

        // Calls super directly, because the override below keeps the drawable for draw() only.
        super.setBackgroundDrawable(null);

        // COMPLEX_UNIT_PX applies the value as raw pixels, with no further density or font
        // scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                IconRenderer.getTextSize(mContext));
        setTextColor(IconRenderer.getTextColor(mContext));
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Besides user calls, this runs from the View constructor when the layout sets a
        // background, before this class's fields are initialised.
        backgroundDrawable = d;
        // draw() sizes it on the next pass; the view takes its invalidations, as View's own does.
        boundsChanged = true;
        if (d != null) {
            d.setCallback(this);
        }
        invalidate();
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Any moved edge counts, so a shift with an unchanged size also re-bounds the drawable; an
        // identical frame leaves the flag as it is.
        if (mLeft != left || mRight != right || mTop != top || mBottom != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, View would ignore invalidateDrawable from the background (it is not View's
        // own), and animated or state changes would not repaint.
        return who == backgroundDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes pressed and focused states into the background before super, so a stateful
        // selector shows them on the next draw.
        Drawable d = backgroundDrawable;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        // Suppresses the left fading edge entirely, whatever the scroll position.
        return 0.0f;
    }

    @Override
    public void draw(Canvas canvas) {

        final Drawable background = backgroundDrawable;
        if (background != null) {
            final int scrollX = mScrollX;
            final int scrollY = mScrollY;

            if (boundsChanged) {
                // Bounds are in the view's local coordinates: for a frame with left 10, right 90,
                // top 0 and bottom 60, the drawable gets 0,0,80,60.
                background.setBounds(0, 0, mRight - mLeft, mBottom - mTop);
                boundsChanged = false;
            }

            // The OR is zero only when both offsets are zero. Otherwise the canvas is shifted by
            // the scroll so the background stays fixed to the visible area while the text scrolls,
            // and is shifted back before super.draw.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (backgroundDrawable != null) {
            // Re-registers the callback that detaching removed, so invalidations reach this view
            // again.
            backgroundDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (backgroundDrawable != null) {
            // Drops the callback while detached, so the drawable holds no reference back to this
            // view.
            backgroundDrawable.setCallback(null);
        }
    }
}
