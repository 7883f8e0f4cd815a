/*
 * A ScrollView that wraps the wall content and tracks each drag's direction and distance to drive
 * a pull-to-refresh header (text, arrow and progress view) and a load-more trigger.
 * onFinishInflate binds the child views by id; the refresh methods and touch handling use them
 * afterwards. An integer status is exposed through static accessors: startRefreshing and the
 * release path set it to 4, resetRefreshView sets it to 0, and a release with status 3 calls
 * onLoadMore. Each release also records the scroll position and posts a message to the handler 200
 * ms later.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.AnimRes;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.OnScrollListener;
import unnamed.OnScrollStopListener;
import unnamed.ScrollViewHandler;
import unnamed.StringRes;

public class GridWallScrollView extends ScrollView {
	
	 private static boolean DEBUG = true;
	    public static int threshold = 60;  
	    /**
	     * Static, so this flag is shared by every instance of this class.
	     */
	    private static boolean dragging = false;
	    protected static DisplayMetrics metrics = new DisplayMetrics();
	    private View contentView;
	    private GridWall gridWall;
	    private ImageView refreshArrow;
	    private boolean topReached;
	    private boolean bottomReached;
	    private Rect rect = new Rect();
	    /**
	     * Updated to the current Y on each move, so downY - currentY gives the step since the
	     * previous move.
	     */
	    float downY = 0.0f;
	    /**
	     * Set only at down and on the first move of a gesture, so lastY - currentY gives the total
	     * drag distance.
	     */
	    float lastY = 0.0f;
	    /**
	     * False until the first move after resetTouchState; that first move re-anchors downY and
	     * lastY at the current point and clears lastDirection.
	     */
	    boolean touching = false;
	    float deltaY = 0.0f;
	    private int status = 0;
	    private boolean canLoadMore = true;
	    TextView loadMoreText = null;
	    TextView freshText = null;
	    /**
	     * Holds the latest computeScrollDirection result: 1, 0, 2 or -1, or a 0 or 1 taken from
	     * the step sign when that result was 2.
	     */
	    private int scrollDirection = -1;
	    private int lastDirection = -1;
	    private int overScroll = 0;
	    View loadMoreProgress = null;
	    View freshProgress = null;
	    /**
	     * Set to the scroll position on every release; other classes read it through getScrollTop.
	     */
	    private int scrollTop = 0;
	    private int screenHeight = 0;
	    private int screenWidth = 0;
	    /**
	     * Receives message 0 200 ms after every release.
	     */
	    private Handler handler = new ScrollViewHandler(this);
	    private OnScrollListener scrollListener = null;
	    private OnScrollStopListener scrollStopListener = null;
        private RotateAnimation rotateUp;
        private RotateAnimation rotateDown;
        
        private Context context = null;
        
        public int getCurrentStatus() {
            return status;
        }

        public void setCurrentStatus(int status) {
            this.status = status;
        }
        
        public void setCanloadmore(boolean canloadmore) {
            canLoadMore = canloadmore;
        }

	    /**
	     * The context is cast to Activity, so this view must be inflated with an Activity context.
	     */
	    public GridWallScrollView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        this.context = context;
	        Activity activity = (Activity) context;
	        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        // Two linear 250 ms rotations between 0 and 180 degrees around the view's center;
	        // fillAfter keeps the end angle once each animation finishes.
	        rotateUp = new RotateAnimation(0, 180,
	        		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        rotateUp.setInterpolator(new LinearInterpolator());
	        rotateUp.setDuration(250);
	        rotateUp.setFillAfter(true);
	        rotateDown = new RotateAnimation(180, 0, 
	        		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        rotateDown.setInterpolator(new LinearInterpolator());
	        rotateDown.setDuration(250);
	        rotateDown.setFillAfter(true);
	        Activity activity2 = (Activity) this.context;
	        metrics = new DisplayMetrics();
	        activity2.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        screenHeight = metrics.heightPixels;
	        screenWidth = metrics.widthPixels;
        }

	    public void resetStatus() {
            status = 0;
        }
	    
	    /**
	     * Hides the header, restores the arrow image, sets status to 0 and clears the content
	     * padding. Any exception, such as one from views not yet bound by onFinishInflate, is
	     * printed instead of thrown.
	     */
	    public void resetRefreshView() {
	        try {
                freshText.setText(StringRes.downfresh);
                freshText.setVisibility(View.GONE);
                refreshArrow.setVisibility(View.GONE);
                freshProgress.setVisibility(View.GONE);
                freshProgress.clearAnimation();
                refreshArrow.clearAnimation();
                refreshArrow.setImageDrawable(null);
                refreshArrow.setImageResource(DrawableRes.ic_pulltorefresh_arrow);
                status = 0;
                contentView.setPadding(0, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	    
	    public void startRefreshing() {
            // Does nothing while status is 2 or 4. Otherwise it shows the loading text and a
            // spinning progress view, sets status 4 and scrolls to the top; no listener is called
            // here.
            if (status != 2 && status != 4) {
            	freshText.setText(StringRes.loading);
                freshText.setVisibility(View.VISIBLE);
                refreshArrow.setVisibility(View.GONE);
                freshProgress.setVisibility(View.VISIBLE);
                refreshArrow.clearAnimation();
                refreshArrow.setImageDrawable(null);
                status = 4;
                contentView.setPadding(0, 0, 0, 0);
                scrollTo(0, 0);
                if (DEBUG) Log.v("Wallpaper[GridWall]", " forceFresh ========================== " + getScrollY() + "  " + status);
                Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.rotate);
                freshProgress.startAnimation(rotateAnimation);
            }
        }
	    
	    public void setonGridWallScrollListener(OnScrollListener listener) {
	        scrollListener = listener;
	    }
	    
	    
	    public void setonGridWallScrollStopListener(OnScrollStopListener listener) {
	        scrollStopListener = listener;
	    }
	    
	    /**
	     * These static accessors expose private state to other code that holds the instance.
	     */
	    public static int getStatusOf(GridWallScrollView s) {
            return s.status;
        }

        public static int setStatusOf(GridWallScrollView s, int status) {
            s.status = status;
            return status;
        }
        
        public static boolean canLoadMoreOf(GridWallScrollView s) {
            return s.canLoadMore;
        }
        
        public static int getScrollTop(GridWallScrollView s) {
            return s.scrollTop;
        }

        public static int setScrollTopOf(GridWallScrollView s, int scrollTop) {
            s.scrollTop = scrollTop;
            return scrollTop;
        }
        
        public static OnScrollListener getScrollListener(GridWallScrollView s) {
            return s.scrollListener;
        }
        
        public static OnScrollStopListener getScrollStopListener(GridWallScrollView s) {
            return s.scrollStopListener;
        }
        
        public static int getScreenHeight(GridWallScrollView s) {
            return s.screenHeight;
        }
	    
        public static GridWall getGridWall(GridWallScrollView s) {
            return s.gridWall;
        }
        
        public static View getContentView(GridWallScrollView s) {
            return s.contentView;
        }

        @Override
        protected void onFinishInflate() {
            // Binding happens only when a child exists. The first child becomes contentView, and
            // the other views are found by id anywhere beneath this view; the load-more progress
            // starts hidden.
            if (getChildCount() > 0) {
                contentView = getChildAt(0);
                gridWall = (GridWall) findViewById(IdRes.gridWallView);
                loadMoreText = (TextView) findViewById(IdRes.loadmore);
                freshText = (TextView) findViewById(IdRes.freshwall);
                refreshArrow = (ImageView) findViewById(IdRes.pull_to_refresh_image);
                loadMoreProgress = findViewById(IdRes.loadmore_progress);
                loadMoreProgress.setVisibility(View.INVISIBLE);
                loadMoreProgress.clearAnimation();
                freshProgress = findViewById(IdRes.fresh_progress);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            event.getX();
            float currentY = event.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = currentY;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    downY = currentY;
                    lastY = currentY;
                    deltaY = 0;
                    touching = true;
                    lastDirection = -1;
                }
                // deltaY is positive when the finger has moved up since the gesture began; for
                // example, a drag from 500 to 420 gives 80.
                deltaY = lastY - currentY;
                float offset = downY - currentY;
                downY = currentY;
                // With content 3000 tall, a view 800 tall and screenHeight 800, the maximum scroll
                // is 2200. A scrollY of 0 gives 1, 1500 gives 0 because it is at least 1400, and
                // 1000 gives -1.
                scrollDirection = computeScrollDirection();
                if (scrollDirection == -1 || scrollDirection == 2) {
                    // Result 2 means the view is at the top with content that fits. The direction
                    // then comes from the step sign: an upward step gives 0, a downward step gives
                    // 1, and a zero step leaves 2.
                    if (scrollDirection == 2) {
                        if (offset > 0) {
                            scrollDirection = lastDirection = 0;
                        } else if (offset < 0) {
                            scrollDirection = lastDirection = 1;
                        }
                    }
                } else {
                    lastDirection = scrollDirection;
                }
                // dragging stays false until a move yields a known direction.
                if (!dragging && scrollDirection != -1) {
                    dragging = true;
                }
                if ((scrollDirection != 1 || deltaY >= 0.0f) && lastDirection == 0 && deltaY > 0.0f) {
                }
                if (dragging && status != 2 && status != 4) {
                    if (deltaY > 0.0f) {
                    } else if (deltaY < 0.0f) {
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The scroll position is stored on every release or cancel, whether or not a drag
                // was recognised.
                setScrollTopOf(this, getScrollY());
                if (dragging) {
                    if (lastDirection == 0) {
                        if (overScroll > 0) {
                            resetRefreshView();
                            scrollTo(0, 0);
                        }
                    } else if (lastDirection == 1) {
                        // Load more runs only when status is already 3 and a listener is set. It
                        // passes the total drag distance truncated to int and switches the header
                        // to its loading state with status 4.
                        if (status == 3 && scrollListener != null) {
                            scrollListener.onLoadMore((int)deltaY);
    	                	freshText.setText(StringRes.loading);
        	                refreshArrow.setVisibility(View.GONE);
        	                freshProgress.setVisibility(View.VISIBLE);
        	                refreshArrow.clearAnimation();
        	                refreshArrow.setImageDrawable(null);
        	                status = 4;
        	                Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.rotate);
                            freshProgress.startAnimation(rotateAnimation);
                        } else {
                            resetRefreshView();
                            loadMoreText.setText(StringRes.uploadmore);
                        }
                        contentView.setPadding(0, 0, 0, 0);
                        requestLayout();
                        if (overScroll > 0) {
                            scrollTo(0, 0);
                        }
                    }
                } 
                // Posted on every release whatever the branch, 200 ms after the gesture ends.
                handler.sendEmptyMessageDelayed(0, 200);
                // Clears the gesture fields so the next gesture re-anchors on its first move.
                resetTouchState();
                break;
            }
            // The event is always passed on to ScrollView, so normal scrolling and flinging carry
            // on.
            return super.onTouchEvent(event);
        }
        
        private void resetTouchState() {
            overScroll = 0;
            dragging = false;
            touching = false;
            deltaY = 0.0f;
            lastY = 0.0f;
            downY = 0.0f;
            scrollDirection = -1;
            topReached = false;
            bottomReached = false;
        }

        private int computeScrollDirection() {
            // The maximum scroll offset is the content's measured height minus this view's height;
            // scrollY is compared with it and with that value minus screenHeight.
            int scrollY = getScrollY();
            int contentMeasuredHeight = contentView.getMeasuredHeight();
            int height = getHeight();
            int bottorom = contentMeasuredHeight - height;
            if (scrollY <= 0 && scrollY < bottorom) {
                return 1;
            } else if (scrollY > 0 && scrollY >= bottorom - screenHeight) {
                return 0;
            } else if (scrollY <= 0 && scrollY >= bottorom) {
                return 2;
            } 
            return -1;
        }
}
