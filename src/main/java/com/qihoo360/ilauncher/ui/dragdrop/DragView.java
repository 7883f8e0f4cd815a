/*
 * A floating window that shows the bitmap of a dragged item. For sub-panel windows the constructor
 * pads the view by 18 px and shifts the touch offset to match; panel windows draw at 1:1. showAt
 * adds the window once and starts the fade animator. The animator's onUpdate grows the drawn image
 * from bitmap size toward the padded size, while updatePosition moves the window so the touch
 * point stays on the same pixel. enterDeferred stops scale updates, recycling and removal;
 * dismissOrDefer then queues a reset task, and runPendingAction leaves deferred mode and posts the
 * queued task. Detaching from the window recycles the bitmap.
 */
package com.qihoo360.ilauncher.ui.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import unnamed.BitmapUtils;
import unnamed.BoolAnimator;
import unnamed.BoolAnimatorListener;
import unnamed.DragViewResetTask;
import unnamed.DrawPaints;
import unnamed.IconLabelCache;

/**
 * Floating window view that shows the bitmap of an item being dragged.
 */
public class DragView extends View implements BoolAnimatorListener {

    /**
     * Stores the action that runPendingAction will post later, and returns it unchanged.
     */
    public static Runnable setPendingAction(DragView view, Runnable pendingAction) {
        view.pendingAction = pendingAction;
        return pendingAction;
    }

    /**
     * Gives static callers access to the private removal.
     */
    public static void dismiss(DragView view) {
        view.removeFromWindow();
    }

    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private int offsetX;
    private int offsetY;
    protected Bitmap bitmap;
    private Paint paint;
    /**
     * At 1 the bitmap is drawn at natural size; onUpdate moves it toward paddingScale.
     */
    private float currentScale = 1.0f;
    /**
     * Set only after addView succeeds and cleared on removal or detach; it guards every
     * updateViewLayout call.
     */
    private boolean bAdded = false;
    private int windowType = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;

    /**
     * drawBounds is the destination rectangle in the view, and originalBounds is the source
     * rectangle in the bitmap.
     */
    private final Rect drawBounds;
    private final Rect originalBounds;
    private float paddingScale;

    BoolAnimator fadeAnimator;
    
    private boolean measured = false;

    private Runnable pendingAction;
    /**
     * While true, scale updates, bitmap recycling and removal are held back.
     */
    private boolean deferred = false;

    /**
     * Construct the drag view.
     *
     * @param context     The application's context.
     * @param bitmap      The bitmap of the item being dragged.
     * @param offsetX     horizontal touch offset inside the bitmap
     * @param offsetY     vertical touch offset inside the bitmap
     * @param windowType the type of window
     */
    public DragView(Context context, Bitmap bitmap, int offsetX, int offsetY, int windowType) {
        super(context);

        this.windowType = windowType;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Progress of this animator arrives in onUpdate.
        fadeAnimator = new BoolAnimator(false, 300, this);

        int orgW = bitmap.getWidth();
        int orgH = bitmap.getHeight();

        float scaleX = 1f;
        float scaleY = 1f;

        Matrix scale = new Matrix();

        // TYPE_APPLICATION_SUB_PANEL pads and animates. Example: a 72 px bitmap gives
        // (72+18)/72 = 1.25, drawn at 90 px, with the touch offset shifted 9 px so the finger
        // stays on the same pixel.
        if (this.windowType == WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL) {
            // 18px padding around the bitmap, 9px on each side
            scaleX = (orgW + 18.0F) / orgW;
            // The width ratio is reused for height, so a 72x48 bitmap gets a 90x60 view.
            scaleY = scaleX;

            paddingScale = scaleX;

            this.offsetX = offsetX + 9;
            this.offsetY = offsetY + 9;

        } else if (this.windowType == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
            paddingScale = 1;
            this.offsetX = 0;
            this.offsetY = 0;
        }
        scale.setScale(scaleX, scaleY);

        this.bitmap = bitmap;

        originalBounds = new Rect(0, 0, orgW, orgH);
        // Starts filling the whole padded view; onUpdate later recentres it at currentScale.
        drawBounds = new Rect(0, 0, (int) (this.bitmap.getWidth() * paddingScale),
                (int) (this.bitmap.getHeight() * paddingScale));
    }

    public boolean isMeasured() {
        return measured;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Matches the initial drawBounds, so the window wraps the padded image.
        if (bitmap != null)
            setMeasuredDimension((int) (bitmap.getWidth() * paddingScale), (int) (bitmap.getHeight() * paddingScale));
        else
            setMeasuredDimension(0, 0);

        measured = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled())
            return;

        if (windowType == WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL) {
            // Only scales below 0.999 get extra canvas scaling about the image centre, with
            // antialiasing; onUpdate keeps the scale at or above 1, but setPositionAndScale can
            // set it lower.
            float scaleFactor = currentScale;
            if (scaleFactor < 0.999f) {
                canvas.setDrawFilter(DrawPaints.antialiasFilter);
                canvas.scale(scaleFactor, scaleFactor, drawBounds.exactCenterX(), drawBounds.exactCenterY());
            }

            if (paint == null) {
                // The alpha paint is fetched lazily on the first sub-panel draw if none was set.
                paint = IconLabelCache.getInstance(mContext).getAlphaPaint();
            }
        }
        canvas.drawBitmap(bitmap, originalBounds, drawBounds, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the bitmap is gone, so onDraw draws nothing from then on.
        BitmapUtils.recycleBitmap(bitmap);
        bitmap = null;
        bAdded = false;
    }

    @Override
    public void onUpdate(float ratio, float previous) {
        if (!deferred) {
            // Maps the animator ratio onto 1..paddingScale; with paddingScale 1.25 and ratio 0.5
            // this gives 1.125.
            currentScale = (paddingScale - 1.0f) * ratio + 1.0f;
            updateDrawBounds(currentScale, drawBounds);
            invalidate();
        }
    }

    private void updateDrawBounds(float scale, Rect updatingBounds) {
        // Centres an image of the given scale in the padded view. For a 72 px bitmap at scale
        // 1.125: left = (90-81)/2 = 4, right = (int)(4.5+81) = 85.
        updatingBounds.left = (int) ((originalBounds.width() * paddingScale - originalBounds.width() * scale) / 2.0f);
        updatingBounds.right = (int) (((originalBounds.width() * paddingScale - originalBounds.width() * scale) / 2.0f) + originalBounds.width() * scale);
        updatingBounds.top = (int) ((originalBounds.height() * paddingScale - originalBounds.height() * scale) / 2.0f);
        updatingBounds.bottom = (int) (((originalBounds.height() * paddingScale - originalBounds.height() * scale) / 2.0f) + originalBounds.height() * scale);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    public void showAt(IBinder windowToken, int x, int y) {
        setVisibility(VISIBLE);
        // Repeat calls re-apply the old layout and ignore x and y; use updatePosition to move the
        // window.
        if (bAdded) {
            windowManager.updateViewLayout(this, layoutParams);
        } else {
            // The top-left is the touch point minus the offset, so the finger keeps its pixel. The
            // window is not focusable, so keys stay with the underlying window, and it may extend
            // past the screen edges.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    x - offsetX, y - offsetY, windowType,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // The token ties the new window to the caller's window.
            lp.token = windowToken;
            lp.setTitle("DragView");
            layoutParams = lp;
            try {
                // A failed add is logged and leaves bAdded unset, so later calls do not touch the
                // unattached view.
                windowManager.addView(this, lp);
            } catch (Exception e) {
                Log.e("Launcher.DragView", "Failed to add the drag view.", e);
                return;
            }
            // Each successful add restarts at bitmap size and animates up to the padded size.
            currentScale = 1f;
            fadeAnimator.animateTo(true);
            bAdded = true;
        }
    }

    public void updatePosition(int x, int y) {
        if (bAdded) {
            // The same offset subtraction as in showAt keeps the touch point fixed on the image.
            layoutParams.x = x - offsetX;
            layoutParams.y = y - offsetY;
            windowManager.updateViewLayout(this, layoutParams);

            // show the drag view
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
        }
    }

    public void setLayoutPosition(int x, int y) {
        // Takes raw window coordinates with no offset; layoutParams exists only after showAt has
        // run once.
        layoutParams.x = x;
        layoutParams.y = y;
        if (bAdded) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public float getLayoutX() {
        // Returns the window's top-left, not the touch point.
        return layoutParams.x;
    }

    public float getLayoutY() {
        return layoutParams.y;
    }

    public int getBitmapWidth() {
        // setSize can shrink this value below the bitmap's real width.
        return originalBounds.width();
    }

    public int getBitmapHeight() {
        return originalBounds.height();
    }

    public void dismissOrDefer() {
        if (deferred) {
            // Replaces any earlier pending action; the removal waits until runPendingAction posts
            // it.
            pendingAction = new DragViewResetTask(this, null);
        } else {
            removeFromWindow();
        }
    }

    private void removeFromWindow() {
        try {
            // The flag makes a second removal a no-op, and any failure is logged instead of
            // thrown.
            if (bAdded) {
                windowManager.removeView(this);
                bAdded = false;
            }
        } catch (Throwable e) {
            Log.e("Launcher.DragView", "Failed to remove the drag view.", e);
        }
    }

    public void recycleBitmap() {
        // The bitmap is kept while deferred, since the pending task may still draw it.
        if (!deferred) {
            BitmapUtils.recycleBitmap(bitmap);
            bitmap = null;
        }
    }

    public void setNormalState() {
        // Switches to the label paint and animates back toward bitmap size; setHighlightedState
        // does the reverse.
        paint = IconLabelCache.getInstance(mContext).getLabelPaint();
        fadeAnimator.animateTo(false);
    }

    public void setHighlightedState() {
        paint = IconLabelCache.getInstance(mContext).getAlphaPaint();
        fadeAnimator.animateTo(true);
    }

    public void enterDeferred() {
        // From here the scale stays fixed and the bitmap is kept until runPendingAction.
        deferred = true;
        paint = IconLabelCache.getInstance(mContext).getLabelPaint();
    }

    /**
     * Crops to a square of side size starting at row top, keeping both horizontal centres. It is
     * rejected if the square is wider than the current drawBounds or if top lands at or below the
     * bottom. Example: 72 px bitmap, drawBounds 0..90, setSize(10,48): draw 15,12 to 75,72; source
     * 12,10 to 60,58.
     */
    public void setSize(int top, int size) {
        float width = size * paddingScale;
        float cx = drawBounds.exactCenterX();
        if (width > drawBounds.width() || top * paddingScale >= drawBounds.bottom)
            return;

        drawBounds.left = (int) (cx - width * 0.5f);
        drawBounds.right = (int) (cx + width * 0.5f);
        drawBounds.top = (int) (top * paddingScale);
        // Height is set from the width, so the drawn area stays square.
        drawBounds.bottom = (int) (drawBounds.top + width);

        float ocx = originalBounds.exactCenterX();
        originalBounds.left = (int) (ocx - size * 0.5f);
        originalBounds.right = (int) (ocx + size * 0.5f);
        originalBounds.top = top;
        originalBounds.bottom = originalBounds.top + size;
    }

    public void copyDrawBounds(Rect outRect) {
        if (outRect != null) {
            // A copy is returned, so callers cannot change the internal rectangle.
            outRect.set(drawBounds);
        }
    }

    public float getScale() {
        return currentScale;
    }

    public float getPaddingScale() {
        return paddingScale;
    }

    public void setPositionAndScale(int x, int y, float scale) {
        // Adding the offset cancels the subtraction in updatePosition, so x and y are the window's
        // top-left; drawBounds is left unchanged, and only onDraw applies the new scale.
        updatePosition(x + offsetX, y + offsetY);
        currentScale = scale;
        invalidate();
    }

    public void runPendingAction() {
        // pendingAction is not cleared, so each call posts it again on the view's handler.
        deferred = false;
        if (pendingAction != null) {
            post(pendingAction);
        }
    }
}
