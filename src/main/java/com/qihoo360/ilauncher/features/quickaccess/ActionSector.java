/*
 * Draws a quarter-ring control with three selectable sections between the popup's action inner and
 * outer sizes, plus a rotating section indicator and a close button. sectionAt turns a touch into
 * a section index from its distance and slope. A press on a section other than the selected one
 * schedules a delayed SectorSelectionTask, and a release inside a section ends in onClick, which
 * asks the Popup to slide and rotates the indicator. setPopup must run before measuring and touch
 * handling, because they read the popup's sizes and midAngle. show and hide start scale animations
 * whose callbacks post a reload or refresh task chosen by the closing flag.
 */
package com.qihoo360.ilauncher.features.quickaccess;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

import unnamed.AnimationFactory;
import unnamed.DrawUtils;
import unnamed.Offset;
import unnamed.SectorGeometry;
import unnamed.SectorReloadTask;
import unnamed.SectorRefreshTask;
import unnamed.SectorSelectionTask;

public class ActionSector extends FrameLayout implements View.OnClickListener,
                                                         Animation.AnimationListener {
  /**
   * Slope limits tan 30° (√3/3 ≈ 0.577) and tan 60° (√3 ≈ 1.732), which cut the 90° ring into
   * three 30° sections.
   */
  private static final float[] thresholds = new float[] {
    FloatMath.sqrt(3.0f) / 3, FloatMath.sqrt(3.0f)
  };
  private View innerView;
  private View outerView;
  private View sectionView;
  private View closeView;
  private final View[] sectionTexts = new View[3];
  private int downX;
  private int downY;
  /**
   * Section under the last DOWN or UP touch, 0 to 2, or -1 when the touch was outside the ring;
   * starts at -1.
   */
  private int pendingSection;
  /**
   * Highlighted section, 0 to 2, starting at the middle one.
   */
  private int selectedSection = 1;
  private int midAngle;
  private boolean leftSide = false;
  /**
   * show sets this true and hide sets it false; the animation callbacks choose their work from it.
   */
  private boolean closing = false;
  private Popup popup;
  private final int basePadding;
  private final Runnable pressRunnable = new SectorSelectionTask(this);
  
  public ActionSector(Context context, AttributeSet attrs) {
    super(context, attrs);
    pendingSection = -1;
    basePadding = DrawUtils.dpToPx(context, 14.0f);
    setOnClickListener(this);
  }
  
  @Override
  protected void onFinishInflate() {
    innerView = findViewById(R.id.action_inner);
    outerView = findViewById(R.id.action_outer);
    sectionView = findViewById(R.id.section);
    closeView = findViewById(R.id.close);
    
    sectionTexts[0] = findViewById(R.id.section_txt1);
    sectionTexts[1] = findViewById(R.id.section_txt2);
    sectionTexts[2] = findViewById(R.id.section_txt3);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Layout section indicator
    final int width = getWidth();
    final int height = getHeight();
    // Pins the section indicator to the bottom edge across the full width, replacing the position
    // the frame layout gave it.
    sectionView.layout(0, height - sectionView.getHeight(), width, height);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    // Margins depend on popup sizes, so they are computed only after setPopup; the new values take
    // effect when the frame lays out its children.
    if (popup != null) {
      // Rearrange positions of the close button
      layoutCloseButton();
      // Rearrange positions of section texts
      layoutSectionTexts();
    }
  }

  private void layoutCloseButton() {
    final LayoutParams rlp = (LayoutParams) closeView.getLayoutParams();
    if (rlp != null) {
      final Offset offset = popup.getSizeParams();
      // Centers the close button on the popup's size offset, shifted 3 more pixels; with offset
      // (-120, 120) and a 40px button, bottomMargin = 120 - 20 - 3 = 97 and, on the right side,
      // rightMargin = 120 - 20 - 3 = 97.
      rlp.bottomMargin = offset.y - closeView.getMeasuredHeight() / 2 - 3;
      if (leftSide) {
        rlp.leftMargin = offset.x - closeView.getMeasuredWidth() / 2 - 3;
      } else {
        rlp.rightMargin = -offset.x - closeView.getMeasuredWidth() / 2 - 3;
      }
    }
  }
  
  private void layoutSectionTexts() {
    int position = 0;
    for (View v : sectionTexts) {
      final LayoutParams rlp = (LayoutParams) v.getLayoutParams();
      if (rlp != null) {
        // Each of the three texts is placed by SectorGeometry.positionAt at the midAngle radius
        // and centered on that point by subtracting half its measured size.
        final Offset offset = SectorGeometry.positionAt(position, 3, midAngle, leftSide);
        rlp.bottomMargin = offset.y - v.getMeasuredHeight() / 2;
        if (leftSide) {
          rlp.leftMargin = offset.x - v.getMeasuredWidth() / 2;
        } else {
          rlp.rightMargin = -offset.x - v.getMeasuredWidth() / 2;
        }
      }
      ++position;
    }
  }
  
  void setLeftSide(boolean leftSide) {
    this.leftSide = leftSide;
    
    // Update position of texts
    Popup.applyGravity(closeView, leftSide);
    Popup.applyGravity(innerView, leftSide);
    Popup.applyGravity(outerView, leftSide);
    Popup.applyGravity(sectionTexts[0], leftSide);    
    Popup.applyGravity(sectionTexts[1], leftSide);
    Popup.applyGravity(sectionTexts[2], leftSide);
    // The indicator takes the opposite gravity to every other child.
    Popup.applyGravity(sectionView, !leftSide);
    
    // basePadding goes on the top and on the side opposite the chosen gravity.
    if (leftSide) {
      setPadding(0, basePadding, basePadding, 0);
    } else {
      setPadding(basePadding, basePadding, 0, 0);
    }
    
    // Update backgrounds
    if (leftSide) {
      innerView.setBackgroundDrawable(
          Popup.loadIcon(mContext, R.drawable.quick_access_inner_action_sector));
      outerView.setBackgroundDrawable(
          Popup.loadIcon(mContext, R.drawable.quick_access_outer_action_sector));
      // Update drawable of section indicator
      ((ImageView) sectionView).setScaleType(ImageView.ScaleType.FIT_END);
      ((ImageView) sectionView)
          .setImageDrawable(Popup.loadIcon(mContext, R.drawable.quick_access_section_indicator));
    }
  }

  void show() {
    closing = true;

    // Scale in the animation
    final Animation innerAnim = AnimationFactory.scaleInDelayed(leftSide);
    final Animation outerAnim = AnimationFactory.scaleInQuick(leftSide);
    // Only the outer animation gets the listener, so the callbacks fire once per show.
    outerAnim.setAnimationListener(this);    
    innerView.startAnimation(innerAnim);
    outerView.startAnimation(outerAnim);
  }
  
  void hide() {
    closing = false;
    
    // Hide texts
    setTextVisibility(INVISIBLE);
    sectionView.clearAnimation();
    
    // Scale out the animation
    final Animation outerAnim = AnimationFactory.scaleOutDelayed(leftSide);
    final Animation innerAnim = AnimationFactory.scaleOutDelayedLong(leftSide);
    final Animation closeAnim = AnimationFactory.fadeInDelayed();
    // Only the close fade gets the listener, so onAnimationEnd runs once per hide, with closing
    // false.
    closeAnim.setAnimationListener(this);
    outerView.startAnimation(outerAnim);
    innerView.startAnimation(innerAnim);
    closeView.startAnimation(closeAnim);
  }
  
  void setPopup(Popup popup) {
    this.popup = popup;
    closeView.setOnClickListener(this.popup);
    // Mean of the two ring sizes, for example inner 100 and outer 200 give 150.
    midAngle = (this.popup.getActionInnerSize() + this.popup.getActionOuterSize()) / 2;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    if (closing) {
      closeView.startAnimation(AnimationFactory.fadeOut());
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // Nothing to do
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (closing) {
      post(new SectorReloadTask(this));
    } else {
      post(new SectorRefreshTask(this));
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) ev.getX();
        downY = (int) ev.getY();
        pendingSection = sectionAt();
        // Arms the delayed selection only if the press landed on a section that is not already
        // selected.
        schedulePress();
        break;
        
      case MotionEvent.ACTION_CANCEL:
        cancelPress();
        break;
        
      case MotionEvent.ACTION_UP:
        cancelPress();
        // The release point, not the press point, decides the section that onClick will use.
        downX = (int) ev.getX();
        downY = (int) ev.getY();
        pendingSection = sectionAt();
        // Only a release inside a section counts as a click.
        if (pendingSection != -1) {
          return super.onTouchEvent(ev);
        } else {
          return false;
        }
    }

    // For DOWN outside the ring this returns false, so the view receives no further events of that
    // gesture.
    return super.onTouchEvent(ev) && (pendingSection != -1);
  }
  
  private int sectionAt() {
    final Offset offset = new Offset(downX, downY, this, leftSide);
    float len = offset.length();
    int section = -1;
    if (len >= popup.getActionInnerSize() && len <= popup.getActionOuterSize()) {
      // Slope of the touch against the ring corner; adding 0.1 keeps the numerator nonzero. Offset
      // (-50, 50) gives about 1.002, between the two limits, so section 1; x = 0 yields an
      // infinity rather than an exception.
      final float squeez = (offset.y + 0.1f) / Math.abs(offset.x);
      if (squeez < thresholds[0]) {
        section = 0;
      } else if (squeez < thresholds[1]) {
        section = 1;
      } else {
        section = 2;
      }
    }
    return section;
  }
  
  @Override
  public void onClick(View v) {
    // Clicking the section that is already selected does nothing.
    if (pendingSection != selectedSection) {
      popup.slideTo(selectedSection, pendingSection);
      switchSection(selectedSection, pendingSection, true);
    }
  }

  public void switchSection(int oldPos, int newPos, boolean animate) {
    sectionView.startAnimation(AnimationFactory.rotate(oldPos, newPos, !animate, leftSide));
    selectedSection = newPos;
  }
  
  void setSelectedSection(int section) {
    selectedSection = section;
  }
  
  void rotateSection(boolean clockwise) {
    if (clockwise) {
      // Adding 3 before the modulo keeps the result non-negative: selected 0 turning
      // counterclockwise gives (0 - 1) + 3 = 2, and 2 % 3 = 2; selected 2 turning clockwise gives
      // 6 % 3 = 0.
      pendingSection = (selectedSection + 1) + 3;
    } else {
      pendingSection = (selectedSection - 1) + 3;
    }

    pendingSection %= 3;

    sectionView.startAnimation(AnimationFactory.rotateIn(clockwise, leftSide));
    selectedSection = pendingSection;
  }
  
  public int getSelectedSection() {
    return selectedSection;
  }
  
  private void setTextVisibility(int visibility) {
    for (View v : sectionTexts) {
      v.setVisibility(visibility);
    }
  }
  
  void hideSectionTexts() {
    setTextVisibility(INVISIBLE);
    sectionView.clearAnimation();
  }
  
  private void schedulePress() {
    // Posting after the tap timeout lets a quick tap reach UP first, where cancelPress removes the
    // runnable and the click goes through onClick instead.
    if (pendingSection != -1 && pendingSection != selectedSection) {
      postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
    }
  }
  
  private void cancelPress() {
    removeCallbacks(pressRunnable);
  }
  
  /**
   * Static accessors give code holding a sector reference access to its private state.
   */
  public static Popup getPopup(ActionSector actionSector) {
	  return actionSector.popup;
  }
  public static int selectedSectionOf(ActionSector actionSector) {
	  return actionSector.selectedSection;
  }
  public static void setTextVisibility(ActionSector actionSector, int visibility) {
	  actionSector.setTextVisibility(visibility);
  }
  public static int getPendingSection(ActionSector actionSector) {
	  return actionSector.pendingSection;
  }
}
