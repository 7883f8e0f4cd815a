package com.qihoo360.ilauncher.theme.flywallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ScrollView;

import unnamed.OnScrollListener2;
import unnamed.OnScrollStopListener;
import unnamed.ScrollStopHandler;

/**
 * ScrollView hosting the grid. It tracks downward pulls at the top through status codes, reports a
 * pull released past the threshold to scrollListener, and posts a message to handler after every
 * release.
 */
public class LocalGridWallScrollView extends ScrollView {

	private View contentView;
	/**
	 * Static, so the flag is shared by every instance.
	 */
	private static boolean touchMoved = false;

	/**
	 * bounds of the content view
	 */
	private Rect contentRect = new Rect();

	/**
	 * last of record of touchY
	 */
	float lastTouchY = 0;

	/**
	 * down the starting position y of touch
	 */
	float downTouchY = 0;

	/**
	 * start a new gesture
	 */
	boolean gestureStarted = false;

	/**
	 * the distance of the gesture's drag
	 */
	float dragDistance = 0;

	/**
	 * the drag distance threshold
	 */
	public static int dragThreshold = 60;

	/**
	 * the screen display metrics.
	 */
	protected static DisplayMetrics displayMetrics = new DisplayMetrics();

	/*
	 * the status
	 */
	private int status = 0;

	/*
	 * whether more items may be loaded
	 */
	private boolean canLoadMore = true;

	/*
	 * scroll up is 0,scroll down is 1 otherwise -1;
	 */
	private int scrollDirection = -1;

	/**
	 * LOCKED scroll up is 0,scroll down is 1;
	 */
	private int lockedDirection = -1;

	/**
	 * count of pull moves in the current gesture
	 */
	private int pullCount = 0;

	/**
	 * context
	 */
	private Context context;

	/**
	 * to do the arrow go up animation
	 */
	private RotateAnimation arrowUpAnimation;

	/**
	 * to do the arrow go down animation
	 */
	private RotateAnimation arrowDownAnimation;

	private int lastScrollY = 0;

	/**
	 * wallpaper main screen Height
	 */
	private int screenHeight = 0;

	/**
	 * wallpaper main screen width
	 */
	private int screenWidth = 0;

	/**
	 * set when the pull went back under the threshold
	 */
	private boolean armedDown;
	/**
	 * set when the pull passed the threshold
	 */
	private boolean armedUp;

	/**
	 * scroll handler
	 */
	private Handler handler = new ScrollStopHandler(this);
	/**
	 * listener of grid wall scroll
	 */
	private OnScrollListener2 scrollListener = null;
	/**
	 * scroll to stop listener
	 */
	private OnScrollStopListener scrollStopListener = null;

	/**
	 * DEBUG LOG
	 */
	private static boolean debugLog = true;

	public static int getLastScrollY(LocalGridWallScrollView localGridWallScrollView) {
		return localGridWallScrollView.lastScrollY;
	}

	public static int setLastScrollY(LocalGridWallScrollView localGridWallScrollView, int lastScrollY) {
		return localGridWallScrollView.lastScrollY = lastScrollY;
	}

	public static OnScrollStopListener getScrollStopListener(LocalGridWallScrollView localGridWallScrollView) {
		return localGridWallScrollView.scrollStopListener;
	}

	/**
	 * Grid pull view construction.
	 * 
	 * @param context
	 *            the activity context
	 */
	public LocalGridWallScrollView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;

		Activity fgactivity = (Activity) this.context;
		fgactivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// the angle rotation for the arrow
		arrowUpAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.arrowUpAnimation.setInterpolator(new LinearInterpolator());
		// fillAfter keeps the arrow at its final angle once the 250 ms rotation ends.
		this.arrowUpAnimation.setDuration(250L);
		this.arrowUpAnimation.setFillAfter(true);
		this.arrowDownAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.arrowDownAnimation.setInterpolator(new LinearInterpolator());
		this.arrowDownAnimation.setDuration(250L);
		this.arrowDownAnimation.setFillAfter(true);

		// retrieve the display size
		Activity context = (Activity) this.context;

		// retrieve the display metrics
		this.displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		this.screenHeight = displayMetrics.heightPixels;
		this.screenWidth = displayMetrics.widthPixels;
	}

	/**
	 * set the current status
	 * 
	 * @param status
	 */
	public void setCurrentStatus(int status) {
		this.status = status;
	}

	/**
	 * set is the grid wall can load more
	 * 
	 * @param canLoadMore
	 */
	public void setCanloadmore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/**
	 * reset the whole scroll status
	 */
	public void resetStatus() {
		try {
			status = 0;
			contentView.setPadding(0, 0, 0, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * restore the loading state
	 */
	public void restoreLoadingState() {
		// Status 4, like 2, blocks pull tracking in onTouchEvent until the status is changed
		// again.
		if ((this.status != 2) && (this.status != 4)) {
			this.status = 4;
			contentView.setPadding(0, 0, 0, 0);
			scrollTo(0, 0);
		}
	}

	/**
	 * set the grid wall scroll listener
	 * 
	 * @param listener
	 */
	public void setonGridWallScrollListener(OnScrollListener2 listener) {
		this.scrollListener = listener;
	}

	/**
	 * set the listener of scroll stopped
	 * 
	 * @param listener
	 */
	public void setonGridWallScrollStopListener(OnScrollStopListener listener) {
		this.scrollStopListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		// the first child is the content view
		if (getChildCount() > 0) {
			// contentView stays null without a child, and computeScrollDirection dereferences it.
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		ev.getX();
		float touchY = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = touchY;
			downTouchY = touchY;

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Read through getLastScrollY.
			lastScrollY = getScrollY();

			if (touchMoved) {
				if (lockedDirection == 0) {
					if (pullCount > 0) {
						resetStatus();
						scrollTo(0, 0);
					}
				} else if (lockedDirection == 1) {
					// Status 3 means the pull passed the threshold. dragDistance is negative for a
					// downward pull: a 100 px pull reports −100.
					if (status == 3 && scrollListener != null) {
						scrollListener.onScroll((int) dragDistance);
						status = 4;
					} else {
						// reset
						resetStatus();
					}

					// release or cancel event
					requestLayout();
					if (pullCount > 0) {
						scrollTo(0, 0);
					}
				}
			}

			// post a delayed message to the scroll handler
			handler.sendEmptyMessageDelayed(0, 200L);
			resetGesture();
			
			break;
		case MotionEvent.ACTION_MOVE:
			// The grid view consumes ACTION_DOWN, so this view may first see a gesture as a move.
			// The first move seeds the start point.
			if (!gestureStarted) {
				lastTouchY = touchY;
				downTouchY = touchY;
				dragDistance = 0F;
				gestureStarted = true;
				lockedDirection = -1;
			}

			// move direction
			dragDistance = downTouchY - touchY;
			float movedDistance = lastTouchY - touchY;
			lastTouchY = touchY;
			scrollDirection = computeScrollDirection();
			// lock the direction
			if (scrollDirection != -1 && scrollDirection != 2) {
				lockedDirection = scrollDirection;
			} else if (scrollDirection == 2) {
				// can be used as translating gesture
				if (movedDistance > 0) {// up
					lockedDirection = 0;
					scrollDirection = 0;
				} else if (movedDistance < 0) {// down
					lockedDirection = 1;
					scrollDirection = 1;
				}
			}

			if (!touchMoved && scrollDirection != -1) {
				touchMoved = true;
			}

			if (touchMoved && this.status != 2 && this.status != 4) {
				if (dragDistance > 0) { // Do nothing
				} else if (dragDistance < 0) {
					// Past 60 px of downward pull the status becomes 3. Falling back under the
					// threshold returns it to 0.
					if (dragDistance < -dragThreshold) {
						// Past the threshold, pullCount grows only if the pull first spent a move
						// under it.
						if (pullCount != 0) {
							pullCount++;
						}
						this.status = 3;
						if (!armedUp && lockedDirection == 1) {
							armedUp = true;
							armedDown = false;
						}
					} else {
						pullCount++;
						this.status = 0;
						if (!armedDown && armedUp && lockedDirection == 1) {
							armedDown = true;
							armedUp = false;
						}
					}
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	private void resetGesture() {
		pullCount = 0;

		touchMoved = false;
		gestureStarted = false;
		dragDistance = 0F;
		downTouchY = 0F;
		lastTouchY = 0F;
		scrollDirection = -1;
		armedUp = false;
	}

	/**
	 * Judge the vertical direction during the scrolling of ScrollView. should
	 * use animation before,but too complex
	 * 
	 * @return direction -1 or 2,1 down,0 up;
	 * 
	 */
	private int computeScrollDirection() {
		int scrollY = getScrollY();
		int childHeight = this.contentView.getMeasuredHeight();

		int height = this.getHeight();
		// Example: child 3000, height 800, screenHeight 800 gives i = 2200. scrollY 0 returns 1,
		// 1500 returns 0, and 500 returns −1.
		int i = childHeight - height;

		if (scrollY <= 0 && scrollY < i) {
			return 1;
		} else if (scrollY > 0 && scrollY >= i - this.screenHeight) {
			return 0;
		} else if (scrollY <= 0 && scrollY >= i) {
			return 2;
		} else {
			return -1;
		}
	}
}
