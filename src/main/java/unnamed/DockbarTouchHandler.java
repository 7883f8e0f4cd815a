/*
 * Reads touches on the dock bar in three ways. handleTouch decides whether the bar intercepts a
 * gesture, handleFling turns long or fast drags into opening quick access, and handleItemTouch
 * plays press and release animations on icon items. handleTouch records the down point on
 * ACTION_DOWN and handleFling measures its deltas from it, so handleTouch must see each down
 * first. In a non-zero view mode, touches go to a lazily created long-press detector and flings
 * are ignored.
 */
package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;

import com.qihoo360.ilauncher.features.quickaccess.Popup;
import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.ilauncher.ui.view.HighQualitityImageView;

/**
 * Handles touch events and fling gestures for the dock bar.
 */
public class DockbarTouchHandler {
  private final Context context;
  private final WorkspaceDockbar dockbar;

  private float downX;
  private float downY;

  /**
   * Cotangent of 0.2617994 rad, about 3.73; an upward move qualifies when its |dy/dx| is below
   * this.
   */
  private static final float verticalSlopeLimit =
    FloatMath.cos(0.2617994f) / FloatMath.sin(0.2617994f);
  /**
   * Tangent of 0.5235988 rad, about 0.577, so a downward move must be much flatter than an upward
   * one to qualify.
   */
  private static final float horizontalSlopeLimit =
    FloatMath.sin(0.5235988f) / FloatMath.cos(0.5235988f);
  /**
   * slope starts at -1000 to mark that no ACTION_MOVE has been seen, and the fling checks skip
   * while it holds that value.
   */
  private float slope, deltaX, deltaY;

  private VelocityTracker velocityTracker;
  private final int maxFlingVelocity;
  private final int touchSlop;

  // Pressed state of dock bar items
  private boolean highlighted = false;
  /**
   * When set, the next release skips its animation and clears the flag.
   */
  private boolean suppressed = false;

  // Touch states
  private static final int IDLE = 0;
  private static final int ON_HORIZONTAL_SCROLL = 1;

  // Current touchstate.
  private int touchState = IDLE;
  private ChildLongPressDetector quickAccessHandler;

  public DockbarTouchHandler(WorkspaceDockbar dockbar, Context context) {
    this.slope = -1000.0f;
    this.dockbar = dockbar;
    this.context = context;

    // Velocity tracker initialization
    final ViewConfiguration configuration =
      ViewConfiguration.get(this.context);
    this.touchSlop = configuration.getScaledTouchSlop();
    this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
  }

  /**
   * Returns true, asking the parent to intercept, once a move passes the touch slop; in a non-zero
   * mode it returns false after delegating.
   */
  public boolean handleTouch(MotionEvent ev) {
    boolean ret = false;
    if (ViewMode.isNonZeroMode(ViewMode.getCurrentMode())) {
      if (quickAccessHandler == null) {
        quickAccessHandler = new ChildLongPressDetector(dockbar);
      }
      quickAccessHandler.handleTouch(ev);
    } else {
      final int action = ev.getAction();
      switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        downX = ev.getX();
        downY = ev.getY();
        touchState = IDLE;
        break;
      }
      case MotionEvent.ACTION_MOVE:
        if (touchState != IDLE) break;
        final int xDiff = (int) Math.abs(ev.getX() - downX);
        final int yDiff = (int) Math.abs(ev.getY() - downY);
        // Despite the state's name, movement past touchSlop on either axis triggers it.
        if (xDiff > touchSlop || yDiff > touchSlop) {
          touchState = ON_HORIZONTAL_SCROLL;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        touchState = IDLE;
        break;
      }

      // Intercept once the touch has moved past the touch slop.
      ret = !(touchState == IDLE);
    }
    return ret;
  }

  public void handleFling(MotionEvent event) {
    if (ViewMode.isNonZeroMode(ViewMode.getCurrentMode())
      || Popup.isShowing()) {
      return;
    }
    trackVelocity(event);
    switch (event.getAction()) {
    case MotionEvent.ACTION_MOVE:
      deltaX = event.getX() - downX;
      deltaY = event.getY() - downY;

      // A purely vertical move gets -verticalSlopeLimit, which fails both strict |slope| < limit
      // tests below, so it never flings during the move.
      if (deltaX == 0.0f) slope = -verticalSlopeLimit;
      else {
        slope = deltaY / deltaX;
      }
      if (isTouchEnabled() && slope != -1000.0f) {
        final float dSquared =
          deltaX * deltaX + deltaY * deltaY;
        // 22500 is 150 squared: the finger must be more than 150 pixels from the down point.
        if (dSquared > 22500.0f) {
          if (deltaY <= 0.0f) {
            // UP
            if (Math.abs(slope) < verticalSlopeLimit) {
              // With deltaY <= 0 a positive slope means deltaX < 0; across both branches a
              // leftward move calls flingUp and a rightward one flingDown.
              if (slope > 0.0f) {
                flingUp();
              } else {
                flingDown();
              }
            }
          } else {
            // DOWN
            if (Math.abs(slope) < horizontalSlopeLimit) {
              if (slope > 0.0f) {
                flingDown();
              } else {
                flingUp();
              }
            }
          }
          // Runs whenever the distance test passes, even if neither slope test chose a fling.
          Popup.markGesturePopupShown(context);
        }
      }
      break;
    case MotionEvent.ACTION_UP: {
      // Units of 1000 give pixels per second, capped at the system maximum fling velocity.
      velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
      final float velocityX = velocityTracker.getXVelocity();
      final float velocityY = velocityTracker.getYVelocity();
      // 40000 is 200 squared, so the release must exceed 200 pixels per second; velocityX must be
      // non-zero because velocitySlope divides by it.
      if (isTouchEnabled() && slope != -1000.0f && velocityX != 0.0f
        && velocityX * velocityX + velocityY * velocityY > 40000.0f) {
        final float velocitySlope = Math.abs(velocityY / velocityX);
        boolean flung = false;
        // Either the overall drag slope or the release velocity's slope may qualify, so a steep
        // drag that ends at a shallow angle can still fling.
        if (deltaY <= 0.0f && velocityY < 0.0f) {
          // UP
          if (Math.abs(slope) < verticalSlopeLimit
            || velocitySlope < verticalSlopeLimit) {
            if (slope > 0.0f) {
              flingUp();
            } else {
              flingDown();
            }
            flung = true;
          }
        } else if (deltaY > 0.0f && velocityY > 0.0f
          && (Math.abs(slope) < horizontalSlopeLimit
            || velocitySlope < horizontalSlopeLimit)) {
          // DOWN
          if (slope > 0.0f) {
            flingDown();
          } else {
            flingUp();
          }
          flung = true;
        }
        if (flung) {
          Popup.markGesturePopupShown(context);
        }
      }
      recycleVelocityTracker();
      break;
    }
    case MotionEvent.ACTION_CANCEL:
      recycleVelocityTracker();
      break;
    }
  }

  private void trackVelocity(MotionEvent event) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
  }

  private void recycleVelocityTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  private void flingUp() {
    AnalyticsLogger.recordQuickAccessEntry("fling");
    dockbar.getTouchHelper().showQuickAccess(false);
  }

  private void flingDown() {
    AnalyticsLogger.recordQuickAccessEntry("fling");
    dockbar.getTouchHelper().showQuickAccess(true);
  }

  public boolean handleItemTouch(View v, MotionEvent event) {
    final int action = (event.getAction() & MotionEvent.ACTION_MASK);
    // Only HighQualitityImageView items animate, and the event is never consumed here.
    if (!(v instanceof HighQualitityImageView)) return false;
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      setItemPressed(v, true);
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      setItemPressed(v, false);
      break;
    }
    return false;
  }

  /**
   * A release animates only after a recorded press with no pending suppression; clearAnimation
   * stops a running press animation before the new one starts.
   */
  private void setItemPressed(View v, boolean pressed) {
    if (pressed) {
      highlighted = true;
    } else {
      if (!highlighted || suppressed) {
        suppressed = false;
        return;
      }
      highlighted = false;
    }
    v.clearAnimation();
    final Animation anim = IconPressAnimation.forPressed(pressed);
    v.startAnimation(anim);
  }

  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  public boolean isTouchEnabled() {
    return LauncherPreferences.isQuickAccessGestureEnabled(context);
  }

}
