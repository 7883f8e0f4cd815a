package com.qihoo360.ilauncher.screens;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

import com.qihoo360.launcher.view.SlideView;

import unnamed.ChildTransformer;
import unnamed.OverviewEffect;
import unnamed.TransitionFactory;

/**
 * The home screen pager: its pages are CellLayouts side by side, each as wide as the view. It
 * scrolls them with SlideView's paging engine, tells how far a page is from the middle for the
 * page transitions, and keeps the progress of the slide in and out of the overview.
 */
public abstract class AbstractWorkspace extends SlideView {

    /** The view redrawn with the workspace while it slides. */
    public interface Host {
        View getHostView();
    }

    /** 0 shows the pages as they are, 1 fully slid into the overview. */
    public float slideProgress;
    public Host host = new Host() {
        @Override
        public View getHostView() {
            return getParent() instanceof View ? (View) getParent() : AbstractWorkspace.this;
        }
    };
    private float slideStartProgress;
    private boolean slideReversed;
    protected Animator pageAnimator;
    protected int transitionStyle;
    protected int transitionOption;

    public AbstractWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Transformation pageTransformation = new Transformation();

    /**
     * While the pages scroll, a partly shown page is drawn with the page transformation of the
     * chosen transition effect (its cells take the effect's cell transformation in CellLayout).
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ChildTransformer transformer = TransitionFactory.getTransformer(transitionStyle);
        int index = indexOfChild(child);
        float offset = getPageOffset(child, index);
        if (transformer instanceof OverviewEffect && offset != 0f && Math.abs(offset) < 1f) {
            pageTransformation.clear();
            // the effects count a page scrolled out to the left as a positive offset
            if (((OverviewEffect) transformer).applyTransformation(this, child, pageTransformation,
                    -offset, 0, index, true)) {
                int count = canvas.save();
                if (pageTransformation.getTransformationType() != Transformation.TYPE_MATRIX
                        && pageTransformation.getAlpha() < 1f) {
                    canvas.saveLayerAlpha(child.getLeft(), child.getTop(), child.getRight(),
                            child.getBottom(), (int) (255 * pageTransformation.getAlpha()));
                }
                canvas.translate(child.getLeft(), child.getTop());
                canvas.concat(pageTransformation.getMatrix());
                canvas.translate(-child.getLeft(), -child.getTop());
                boolean more = super.drawChild(canvas, child, drawingTime);
                canvas.restoreToCount(count);
                return more;
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public static boolean isSlideReversed(AbstractWorkspace w) {
        return w.slideReversed;
    }

    public static float getSlideStartProgress(AbstractWorkspace w) {
        return w.slideStartProgress;
    }

    public static void setSlideStartProgress(AbstractWorkspace w, float progress) {
        w.slideStartProgress = progress;
    }

    /** The slide ended: the progress settles at its end value. */
    public static void finishSlide(AbstractWorkspace w, int mode) {
        w.slideProgress = w.slideReversed ? 0f : 1f;
    }

    /** The slide was cancelled: the progress goes back to where it started. */
    public static void cancelSlide(AbstractWorkspace w, int mode) {
        w.slideProgress = w.slideStartProgress;
    }

    /** The animator that moves whole pages, or null when none runs. */
    public Animator getPageAnimator() {
        return pageAnimator;
    }

    public int getTransitionStyle() {
        return transitionStyle;
    }

    public int getTransitionOption() {
        return transitionOption;
    }

    public int indexOfPage(CellLayout page) {
        return indexOfChild(page);
    }

    /**
     * How far the page is from the visible position, in page widths: 0 when it fills the view, -1
     * one page to the left, 1 one page to the right.
     */
    public float getPageOffset(View page, int index) {
        int width = getVisibleWidth(this);
        if (width <= 0 || page == null) {
            return 0f;
        }
        return (page.getLeft() - getPaddingLeft() - getScrollX()) / (float) width;
    }

    /** True when the page at index shows at least partly in the view. */
    public boolean isScreenVisible(int index) {
        View page = getChildAt(index);
        return page != null && Math.abs(getPageOffset(page, index)) < 1f;
    }

    public boolean isIdle() {
        return !isScrolling();
    }
}
