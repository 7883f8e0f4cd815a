/*
 * Draws a pull cord at the right screen edge: a handle hangs from a line bitmap, and pulling it
 * down stretches the line and slides a background image down with it. Touch events move the shared
 * line and handle rectangles directly. On release, a tap starts a full expand followed by a
 * retract, a long enough pull broadcasts a request for the next wallpaper, and the other pulls
 * simply retract. Every animation is stepped frame by frame inside onDraw, using an eased curve.
 * show and hide slide the whole view in or out with animations loaded on first use.
 */
package com.qihoo360.ilauncher.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.qihoo360.ilauncher.R;

import unnamed.AnalyticsLogger;
import unnamed.CurtainAnimationListener;
import unnamed.DisplayUtils;
import unnamed.PrefsUtils;

public class ChangeWallpaperCurtainView extends View {
    /**
     * Pull distance in pixels at or beyond which a release asks for the next wallpaper; init sets
     * it 20dp short of the full pull.
     */
    private int snapThreshold;

    /**
     * Line geometry: top stays 0 and bottom is topBarHeight plus the current pull, so its height
     * sets the draw offset in onDraw.
     */
    private final Rect lineRect;
    private final Matrix lineMatrix;
    /**
     * Handle touch target; it hangs from lineRect.bottom and extends 20px past the bitmap on the
     * right, so it is easier to grab.
     */
    private final Rect handleRect;
    private final Matrix handleMatrix;

    private Bitmap handleBitmap;
    private int handleWidth;
    private int handleHeight;
    private Bitmap lineBitmap;
    private int lineWidth;
    private int lineHeight;

    /**
     * Full pull distance in pixels, equal to the part of the line bitmap hidden at rest; being
     * static, it holds the value from the most recently initialized instance.
     */
    private static int maxDragDistance;
    private int topBarHeight;
    private Bitmap backgroundBitmap;
    private int handleX;
    private Paint paint;

    /**
     * Set during a tap-triggered expand so that only the line and handle are drawn; cleared when
     * the retract that follows has finished.
     */
    private boolean hideBackground = false;
    private final Matrix backgroundMatrix = new Matrix();

    private boolean isDragging = false;
    private int touchStartY;
    /**
     * Current pull in pixels; during a drag it is the raw finger offset and can be negative or
     * past the maximum, and during an animation it is the distance being animated.
     */
    private int dragOffset;
    /**
     * When set, the next release clears it, stores false under wallpaper_curtain_first_click and
     * retracts instead of acting on the pull; init starts it as false.
     */
    private boolean firstClick;

    private boolean animating;
    private int animationDuration;
    /**
     * Reciprocal of animationDuration, so elapsed milliseconds times this gives progress from 0 to
     * 1.
     */
    private float animationStep;
    private long animationStartTime;
    /**
     * True while animating up back to rest, false while animating down to the full pull.
     */
    private boolean reverting;
    /**
     * Set by startExpand so that the downward animation is followed by a full-length retract.
     */
    private boolean pendingSettle;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Shared by both slide animations; the two static accessors below let it tell them apart.
     */
    private final Animation.AnimationListener animationListener = new CurtainAnimationListener(this);

    // Accessors used by the slide animation listener
    public static Animation getSlideInAnimation(ChangeWallpaperCurtainView view) {
        return view.slideInAnimation;
    }

    public static Animation getSlideOutAnimation(ChangeWallpaperCurtainView view) {
        return view.slideOutAnimation;
    }

    public ChangeWallpaperCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapThreshold = 0;

        lineRect = new Rect();
        lineMatrix = new Matrix();
        handleRect = new Rect();
        handleMatrix = new Matrix();

        init();
    }

    public ChangeWallpaperCurtainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapThreshold = 0;

        lineRect = new Rect();
        lineMatrix = new Matrix();
        handleRect = new Rect();
        handleMatrix = new Matrix();

        init();
    }

    public ChangeWallpaperCurtainView(Context context) {
        super(context);
        snapThreshold = 0;

        lineRect = new Rect();
        lineMatrix = new Matrix();
        handleRect = new Rect();
        handleMatrix = new Matrix();

        init();
    }

    private void init() {
        firstClick = false;

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_change_handle, opts);
        handleWidth = handleBitmap.getWidth();
        handleHeight = handleBitmap.getHeight();
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_change_line, opts);
        lineWidth = lineBitmap.getWidth();
        lineHeight = lineBitmap.getHeight();
        // At rest only the bottom topBarHeight pixels of the line show, and the rest of its height
        // is how far the handle can travel; for example, a 300px line with 33dp = 66px gives
        // maxDragDistance 234.
        topBarHeight = DisplayUtils.dpToPx(mContext, 33);
        maxDragDistance = lineHeight - topBarHeight;
        // Places the handle 5dp in from the right screen edge, with the line centred over it
        // horizontally.
        handleX = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 5) - handleWidth;

        lineRect.left = handleX - (lineWidth - handleWidth) / 2;
        lineRect.top = 0;
        lineRect.right = lineRect.left + lineWidth;
        lineRect.bottom = topBarHeight;

        handleRect.left = handleX;
        handleRect.right = handleRect.left + handleWidth + 20;
        handleRect.top = lineRect.bottom;
        handleRect.bottom = handleRect.top + handleHeight;

        final Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.change_wallpaper_bg,  opts);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Scales the background to the screen width while keeping its aspect ratio; for example,
        // 540x960 on a 1080px wide screen becomes 1080x1920.
        if(bg.getWidth() != metrics.widthPixels)
            backgroundBitmap = Bitmap.createScaledBitmap(bg, metrics.widthPixels, metrics.widthPixels * bg.getHeight()/bg.getWidth(), true);
        else
            backgroundBitmap = bg;
        
        // Example: with maxDragDistance 234 and 20dp = 40px, a release at 194px or more changes
        // the wallpaper.
        snapThreshold = maxDragDistance - DisplayUtils.dpToPx(mContext, 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Rect lineRect = this.lineRect;
        final Rect handleRect = this.handleRect;

        // Works out this frame's line end from elapsed time; the rectangles are changed in place,
        // so touch hit-testing sees the same position that is drawn.
        if (animating) {
            final int currentTime = (int)(SystemClock.uptimeMillis() - animationStartTime);
            if (currentTime < animationDuration) {
                // Eased progress t runs from 0 to 1; a revert shrinks the pull from dragOffset to
                // 0, otherwise the pull grows from 0 to dragOffset.
                final float t = easeInOut(currentTime * animationStep);
                if (reverting) {
                    lineRect.bottom = topBarHeight + Math.round((1.0f - t) * dragOffset);
                } else {
                    lineRect.bottom = topBarHeight + Math.round(t * dragOffset);
                }
                handleRect.top = lineRect.bottom;
                handleRect.bottom = handleRect.top + handleHeight;
            } else {
                if (reverting) {
                    lineRect.bottom = topBarHeight;
                    handleRect.top = lineRect.bottom;
                    handleRect.bottom = handleRect.top + handleHeight;
                } else {
                    lineRect.bottom = lineHeight;
                    handleRect.top = lineRect.bottom;
                    handleRect.bottom = handleRect.top + handleHeight;
                }
                animating = false;

                // A tap expand chains into a full-length retract, and the background comes back
                // once a retract ends with no settle pending.
                if (!reverting && pendingSettle) {
                    pendingSettle = false;
                    animateTo(maxDragDistance);
                } else if (reverting && !pendingSettle) {
                    hideBackground = false;
                }
            }
        }

        // At rest lineRect.height() equals topBarHeight, so the line and background are shifted up
        // by maxDragDistance; at full pull the offset is 0 and the whole bitmap shows.
        final int translateY = lineRect.height() - lineHeight;
        if (!hideBackground) {
            backgroundMatrix.reset();
            backgroundMatrix.postTranslate(0, translateY);
            canvas.drawBitmap(backgroundBitmap, backgroundMatrix, paint);
        }

        lineMatrix.reset();
        lineMatrix.postTranslate(lineRect.left, translateY);
        canvas.drawBitmap(lineBitmap, lineMatrix, paint);

        handleMatrix.reset();
        handleMatrix.postTranslate(handleRect.left, handleRect.top);
        canvas.drawBitmap(handleBitmap, handleMatrix, paint);

        // Requests the next frame while the animation is still running.
        if (animating) {
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        final Rect handleRect = this.handleRect;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on the handle stops any running animation and clears a pending settle
                // before tracking the drag.
                if (handleRect.contains(x, y)) {
                    animating = false;
                    pendingSettle = false;
                    isDragging = true;
                    touchStartY = y;
                    dragOffset = 0;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    dragOffset = y - touchStartY;
                    // The geometry follows the finger only for pulls of 1 to maxDragDistance;
                    // outside that range the last valid position stays drawn while dragOffset
                    // keeps the raw value.
                    if (dragOffset > 0 && dragOffset <= maxDragDistance) {
                        lineRect.bottom = topBarHeight + dragOffset;
                        handleRect.top = lineRect.bottom;
                        handleRect.bottom = handleRect.top + handleHeight;
                        invalidate();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // Checked in order: the first-click case; then a movement under 5px either way
                    // counts as a tap and runs the full expand; then a pull below snapThreshold
                    // just retracts; anything further requests the next wallpaper before
                    // retracting.
                    if (firstClick) {
                        firstClick = false;
                        PrefsUtils.putBoolean(mContext, "wallpaper_curtain_first_click", firstClick);
                        onFirstClick(mContext);
                        animateTo(dragOffset);
                    } else if (Math.abs(dragOffset) < 5) {
                        onClick();
                    } else if (dragOffset < snapThreshold) {
                        animateTo(dragOffset);
                    } else {
                        showNextWallpaper();
                        animateTo(dragOffset);
                    }
                    isDragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void showNextWallpaper() {
        AnalyticsLogger.recordWallpaperRingTrigger();
        // 切换下一张壁纸
        mContext.sendBroadcast(new Intent("com.qihoo360.ilauncher.action.wallpaper.set.next"));
    }

    private void onFirstClick(Context context) {
    }

    private void onClick() {
        startExpand();
    }

    /**
     * Hides the background and animates the line down to the full pull over 300ms; onDraw then
     * starts the retract because pendingSettle is set.
     */
    private void startExpand() {
        hideBackground = true;

        reverting = false;
        animating = true;
        pendingSettle = true;
        dragOffset = maxDragDistance;
        animationStartTime = SystemClock.uptimeMillis();
        animationDuration = 300;
        animationStep = 1.0f / animationDuration;
        invalidate();
    }

    /**
     * Retracts from dragDistance, clamped to maxDragDistance, with the duration scaled so that a
     * full pull takes 300ms; for example, 117 of 234px takes 150ms. A distance of zero or less
     * starts nothing.
     */
    private void animateTo(int dragDistance) {
        dragOffset = dragDistance;

        if (dragOffset > 0) {
            if (dragOffset > maxDragDistance) dragOffset = maxDragDistance;
            animationStartTime = SystemClock.uptimeMillis();
            animating = true;
            reverting = true;
            animationDuration = dragOffset * 300 / maxDragDistance;
            animationStep = 1.0f / animationDuration;
            invalidate();
        }
    }

    /**
     * Cosine ease that maps 0 to 0, 0.5 to 0.5 and 1 to 1, moving slowly at both ends.
     */
    private float easeInOut(float t) {
        return (float) (Math.cos((t + 1) * Math.PI) / 2) + 0.5f;
    }

    public void show(boolean animate) {
        // Cancels a running slide-out so that showing overrides a hide in progress; anything
        // thrown by cancel is swallowed.
        final Animation animation = getAnimation();
        if (animation != null && animation == slideOutAnimation) {
            try {
                animation.cancel();
            } catch (Throwable e2) {
            }
        }

        // An animated show only starts the slide-in; a show without animation sets VISIBLE
        // directly.
        if (getVisibility() != View.VISIBLE) {
            if (animate) {
                if (slideInAnimation == null) {
                    slideInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.wallpaper_change_slide_in);
                    slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    slideInAnimation.setAnimationListener(animationListener);
                }
                startAnimation(slideInAnimation);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide(boolean animate) {
        final Animation animation = getAnimation();
        // Mirrors show: it cancels a running slide-in, then either slides out or goes straight to
        // GONE.
        if (animation != null && animation == slideInAnimation) {
            animation.cancel();
        }

        if (getVisibility() != View.GONE) {
            if (animate) {
                if (slideOutAnimation == null) {
                    slideOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.wallpaper_change_slide_out);
                    slideOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    slideOutAnimation.setAnimationListener(animationListener);
                }
                startAnimation(slideOutAnimation);
            } else {
                setVisibility(View.GONE);
            }
        }
    }
}
