/*
 * Shows the quick-access icons in two IconLayer children, one visible and one kept hidden for the
 * next page, over inner and outer background views. setPopup must run first: it gives
 * SectorGeometry its radii from the popup's sizes and wires both layers and this view's clicks to
 * the popup. populate fills layer1 with animation, or fills the hidden layer2 without it.
 * switchLayers then plays the flip animations and swaps the two references so the new content
 * becomes layer1. Moves past the touch slop are intercepted, and a diagonal fling on release calls
 * popup.navigate forward or back depending on direction and side.
 */
package com.qihoo360.ilauncher.features.quickaccess;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;

import unnamed.AnimationFactory;
import unnamed.ItemAccessor;
import unnamed.SectorGeometry;

public class IconSector extends FrameLayout {
  private IconLayer layer1;
  private IconLayer layer2;
  private View innerView;
  private View outerView;
  private float downX;
  private float downY;
  private boolean singleRow = false;
  /**
   * Whether the outer background is the one currently shown; animateToggle and updateOuterState
   * keep it current.
   */
  private boolean outerVisible = false;
  private boolean leftSide = false;
  /**
   * 0 while idle, 1 once a move passes the touch slop; any nonzero value makes this view take the
   * touch stream.
   */
  private int gestureState = 0;
  private Popup popup;
  private VelocityTracker velocityTracker;
  private final int touchSlop;
  private final int maxFling;
  private final int minFling;
  
  public IconSector(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ViewConfiguration conf = ViewConfiguration.get(context);
    touchSlop = conf.getScaledTouchSlop();
    maxFling = conf.getScaledMaximumFlingVelocity();
    // The fling threshold is three times the platform minimum, so only brisk swipes navigate.
    minFling = conf.getScaledMinimumFlingVelocity() * 3;
  }

  @Override
  protected void onFinishInflate() {
    innerView = findViewById(R.id.icon_inner);
    outerView = findViewById(R.id.icon_outer);
    layer1 = (IconLayer) findViewById(R.id.icon_layer1);
    layer2 = (IconLayer) findViewById(R.id.icon_layer2);
  }

  void setLeftSide(boolean leftSide) {
    this.leftSide = leftSide;
    Popup.applyGravity(innerView, this.leftSide);
    Popup.applyGravity(outerView, this.leftSide);
    Popup.applyGravity(layer2, this.leftSide);
    Popup.applyGravity(layer1, this.leftSide);
    layer1.setLeftSide(this.leftSide);
    layer2.setLeftSide(this.leftSide);
    if (leftSide) {
      innerView.setBackgroundDrawable(
          Popup.loadIcon(mContext, R.drawable.quick_access_inner_icon_sector));
      outerView.setBackgroundDrawable(
          Popup.loadIcon(mContext, R.drawable.quick_access_outer_icon_sector));
    }
  }
  
  void setPopup(Popup popup) {
    this.popup = popup;
    
    // Determine radius before populating icons.
    int rad = (this.popup.getIconInnerSize() + this.popup.getActionOuterSize());
    final int h = this.popup.getTextSize();
    rad += h;
    rad /= 2;
    int radIn = (this.popup.getIconInnerSize() + this.popup.getIconOuterSize()) / 2;
    SectorGeometry.setRadii(rad, radIn, h / 2);

    // Setup icon layers for this sector.
    layer1.setPopup(this.popup);
    layer2.setPopup(this.popup);
    setOnClickListener(this.popup);
  }
  
  private void animateToggle(boolean small) {
    // Clearing both first keeps a running scale from competing with the new one; small scales in
    // the inner background, otherwise the outer one.
    innerView.clearAnimation();
    outerView.clearAnimation();
    if (small) {
      innerView.startAnimation(AnimationFactory.scaleIn(leftSide));
    } else {
      outerView.startAnimation(AnimationFactory.scaleInSlow(leftSide));
    }
    outerVisible = !small;
  }
  
  void refresh() {
    // Icons slide back toward the popup's size offset while whichever background is visible scales
    // out.
    layer1.animateTo(popup.getSizeParams());
    if (outerVisible) {
      outerView.startAnimation(AnimationFactory.scaleOutQuickAlt(leftSide));
    } else {
      innerView.startAnimation(AnimationFactory.scaleOutQuick(leftSide));
    }
  }
  
  void hideLayers() {
    clearAnimation();
    innerView.clearAnimation();
    outerView.clearAnimation();
    // Passing true removes the views and empties each layer's icon list, unlike the detach-only
    // clearing that populate uses.
    layer1.clearIcons(true);
    layer2.clearIcons(true);
  }
  
  public void populate(ArrayList<ItemAccessor> items, boolean animate) {
    // Up to four items fit in one row; for example, 4 items use the inner background, and 5 need
    // the outer one.
    singleRow = items.size() <= 4;

    if (animate) {
      animateToggle(singleRow);
    }

    // Choose active layer (layer 1 when animating, layer 2 otherwise)
    final IconLayer layer = animate ? layer1 : layer2;
    // Set layer visibility
    layer.setVisibility(animate ? VISIBLE : INVISIBLE);
    layer.populate(items, popup.getSizeParams(), animate);
  }

  public void switchLayers(int section) {
    // Local copies keep the old references for the animations while the fields are swapped below.
    IconLayer layer1 = this.layer1;
    IconLayer layer2 = this.layer2;
    // Start rotation animation
    layer1.startAnimation(AnimationFactory.rotateFlip(section, 
                          true, leftSide));
    layer2.startAnimation(AnimationFactory.rotateFlip(section, 
                          false, leftSide));
    
    // Change background
    updateOuterState();

    // Swap layer1 and layer2
    this.layer1 = layer2;
    this.layer2 = layer1;
    this.layer2.setVisibility(INVISIBLE);
    this.layer1.setVisibility(VISIBLE);
  }
  
  private void updateOuterState() {
    // Cross-fades only when the shown background disagrees with singleRow from the last populate,
    // and leaves both alone otherwise.
    if (outerVisible && singleRow) {
      innerView.startAnimation(AnimationFactory.fadeInSlow(false));
      outerView.startAnimation(AnimationFactory.fadeInSlow(true));
      outerVisible = false;
    } else if (!outerVisible && !singleRow) {
      innerView.startAnimation(AnimationFactory.fadeInSlow(true));
      outerView.startAnimation(AnimationFactory.fadeInSlow(false));
      outerVisible = true;
    }
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        final float dx = Math.abs(ev.getX() - downX);
        final float dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop || dy > touchSlop) {
          gestureState = 1;
        }
        break;        
        
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        gestureState = 0;
        break;
    }
    
    // Returning true once a move passes the slop takes the gesture from the icons beneath; UP and
    // CANCEL reset the state.
    return gestureState != 0;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // The tracker is created lazily and released on CANCEL or UP.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);

    boolean handled = gestureState != 0;
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_UP:
        final VelocityTracker tracker = velocityTracker;
        // Velocities are in pixels per second, capped at maxFling.
        tracker.computeCurrentVelocity(1000, maxFling);
        final float velocityX = tracker.getXVelocity();
        final float velocityY = tracker.getYVelocity();
        final boolean xFling = Math.abs(velocityX) > minFling;
        final boolean yFling = Math.abs(velocityY) > minFling;
        // Fling to right-top or left-bottom corner
        if (xFling || yFling) {
          // Screen y grows downward, so a negative velocityY means upward. A fling in any other
          // direction is still consumed but navigates nowhere.
          if (leftSide) {
            if (velocityX < 0 && velocityY < 0) { // -45deg
              popup.navigate(true);
            } else if (velocityX > 0 && velocityY > 0){ // 135deg;
              popup.navigate(false);
            }
          } else {
            if (velocityX > 0 && velocityY < 0) { // 45deg
              popup.navigate(true);
            } else if (velocityX < 0 && velocityY > 0) { // -135deg
              popup.navigate(false);
            }
          }
          handled = true;
          velocityTracker.recycle();
          velocityTracker = null;
          gestureState = 0;
          // This break is reached only after a fling; an UP without a fling falls through to the
          // CANCEL branch, which recycles the tracker and resets the state.
          break;
        }

      case MotionEvent.ACTION_CANCEL:
        // Recycle VelocityTracker
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        gestureState = 0;
        break;

      default:
        // DOWN and MOVE keep the tracker alive; they are consumed while a gesture is in progress
        // or when the superclass takes them.
        return handled || super.onTouchEvent(ev);
    }
    
    return handled || super.onTouchEvent(ev);
  }
}
