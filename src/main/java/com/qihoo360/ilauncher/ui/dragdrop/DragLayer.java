/*
 * Routes key events, touches and unhandled focus moves to a DragController, and watches touches
 * for a two-finger pinch-in on the workspace. setDragController must be called before events
 * arrive, because the dispatch methods call the controller without a null check. An orientation
 * change keeps a copy of the new configuration, recomputes the shared isLargeScreen flag and
 * rebinds the side panel before children see it. onConfigurationChanged then cancels any drag and
 * has the launcher re-apply the configuration. The layer can also draw itself into a weakly cached
 * bitmap, and can skip chosen children while drawing until the exclusions are cleared.
 */
package com.qihoo360.ilauncher.ui.dragdrop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.launcher.view.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import unnamed.DragController;
import unnamed.DragSupport;
import unnamed.ItemData;
import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.ViewMode;

/**
 * A ViewGroup that coordinates dragging across its descendants
 */
public class DragLayer extends FrameLayout implements DragSupport {
    /**
     * Static, so it is shared by every instance; it is set from LauncherUtils.isPortraitConfig in
     * the constructor and again on each orientation change.
     */
    public static boolean isLargeScreen;

    private DragController dragController;

    // 0: idle, 1: two-finger span captured, 2: one pointer lifted
    private int gestureState = 0;
    /**
     * Distance in pixels between the two pointers, recorded when the gesture moves to state 1.
     */
    private float initialSpan = 0;
    /**
     * lastTouchX and lastTouchY hold the position of the pointer that lifted first, used to
     * measure the final span at ACTION_UP.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    private Launcher launcher;

    private Configuration configuration;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A private copy is kept so that later orientation comparisons use the values from this
        // moment.
        configuration = new Configuration(getResources().getConfiguration());

        isLargeScreen = LauncherUtils.isPortraitConfig(configuration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Only dispatches the change to children when the orientation changed.
     */
    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {

        // A null on either side counts as a change. A change that keeps the orientation, such as a
        // locale change, is dropped here, so children never receive it.
        if (configuration == null || newConfig == null || configuration.orientation != newConfig.orientation) {

            configuration = new Configuration(newConfig);

            isLargeScreen = LauncherUtils.isPortraitConfig(configuration);
            if (launcher != null && launcher.getWorkspace() != null && launcher.getWorkspace().getSidePanel() != null) {
                // The side panel is rebound with null before the new configuration is passed on to
                // children.
                launcher.getWorkspace().getSidePanel().bind(null);
            }
            super.dispatchConfigurationChanged(newConfig);
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any drag in progress is cancelled before the home layout is reset and the launcher
        // applies the new configuration.
        if (dragController != null) {
            dragController.cancelDrag(true);
        }

        if (launcher != null) {
            LauncherPreferences.resetHomeLayout();
            launcher.applyConfiguration(newConfig);
        }
    }


    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees the key first; normal dispatch runs only if the controller returns
        // false.
        return dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Gesture tracking sees every intercepted event but has no effect on whether the layer
        // intercepts.
        handleTouchGesture(ev);

        return dragController.onPreTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController.dispatchUnhandledMove(focused, direction);
    }

    private void resetGesture() {
        gestureState = 0;
        initialSpan = 0;
        lastTouchX = 0;
        lastTouchY = 0;
    }

    // Tracks a two-finger pinch-in gesture on the workspace
    private void handleTouchGesture(MotionEvent e) {
        // Tracking runs only on a visible, active workspace in mode zero, with no folder open and
        // no drag under way.
        if (launcher == null || launcher.isPaused() || launcher.isWorkspaceLoading()) {
            return;
        }

        if (ViewMode.isNonZeroMode(ViewMode.getCurrentMode()) || launcher.isFolderOpened() ||
                !launcher.isWorkspaceVisible()) {
            return;
        }

        if (dragController != null && dragController.isDragging()) {
            return;
        }

        int action = e.getAction();

        // ACTION_MASK strips the pointer-index bits, so a POINTER_UP from any finger matches the
        // case below.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        final int totalPointers = e.getPointerCount();

        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_UP:
                if (gestureState == 1) {
                    // Index of the pointer that lifted, taken from the action's index bits; the
                    // second finger lifting gives index 1.
                    int poitnerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    lastTouchX = e.getX(poitnerIndex);
                    lastTouchY = e.getY(poitnerIndex);
                    gestureState = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureState == 2) {
                    // Span from the lifted finger's last point to the remaining finger at release.
                    // Example: initialSpan 400 and currentSpan 250 give 150 > 100, so the pinch
                    // fires; state 2 always resets here.
                    float x = (lastTouchX - e.getX(0));
                    float y = (lastTouchY - e.getY(0));
                    float currentSpan = FloatMath.sqrt(x * x + y * y);

                    if (initialSpan - currentSpan > 100) {
                        onPinchClose();
                    }
                    resetGesture();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Three or more pointers are ignored. The first two-pointer move records the
                // starting span.
                if (totalPointers > 1) {
                    if (totalPointers == 2 && gestureState == 0) {
                        float x = (e.getX(1) - e.getX(0));
                        float y = (e.getY(1) - e.getY(0));

                        initialSpan = FloatMath.sqrt(x * x + y * y);
                        gestureState = 1;
                    } else if (totalPointers == 2 && gestureState == 1) {
                        float x = (e.getX(1) - e.getX(0));
                        float y = (e.getY(1) - e.getY(0));
                        float currentSpan = FloatMath.sqrt(x * x + y * y);

                        // Firing resets to state 0, so if both fingers stay down, the next move
                        // records a fresh span and a further 100 px closing fires again.
                        if (initialSpan - currentSpan > 100) {
                            onPinchClose();
                            resetGesture();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onPinchClose() {
    }

    /**
     * Held weakly, so the bitmap can be collected between snapshots; it is then rebuilt on the
     * next call.
     */
    private WeakReference<Bitmap> cachedBitmap = null;
    /**
     * Non-null only while draw runs inside createSnapshot.
     */
    public static Canvas drawCanvas = null;

    /**
     * Draws this layer into a reusable bitmap; returns null on failure.
     */
    public Bitmap createSnapshot() {
        Bitmap snapshot;
        try {
            if (cachedBitmap != null) {
                snapshot = cachedBitmap.get();
            } else {
                snapshot = null;
            }
            // A collected or recycled bitmap is replaced at the measured size; before measurement
            // that size is 0, createBitmap throws, and the method returns null.
            if (snapshot == null || (snapshot != null && snapshot.isRecycled())) {
                snapshot = Bitmap
                        .createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                cachedBitmap = new WeakReference<Bitmap>(snapshot);
            }

            if (snapshot != null) {
                drawCanvas = new Canvas(snapshot);
                drawCanvas.save();
                // The reused bitmap still holds the previous snapshot, so it is cleared to
                // transparent first.
                drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                drawCanvas.restore();
                draw(drawCanvas);
                drawCanvas = null;
            }
        } catch (Throwable e) {
            snapshot = null;
        }
        return snapshot;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Excluded children are not drawn, and false reports that no further invalidation is
        // needed.
        return excludedViews.contains(child) ? false : super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Holds strong references to the views until clearExcludedViews runs.
     */
    private final HashSet<View> excludedViews = new HashSet<View>();

    public void addExcludedView(View ignoreView) {
        excludedViews.add(ignoreView);
    }

    public void clearExcludedViews() {
        excludedViews.clear();
    }

    /**
     * An item was dropped while its folder goes away: the views hidden behind the open folder show
     * again.
     */
    public void onItemDropped(ItemData item) {
        // Every exclusion is dropped, and invalidate makes the next draw pass include those
        // children again.
        clearExcludedViews();
        invalidate();
    }

}
