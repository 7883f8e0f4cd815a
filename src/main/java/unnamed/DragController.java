/*
 * Runs a drag-and-drop session. startDrag snapshots the view into a bitmap, maps its position
 * through its DragScrollParent ancestors and shows a floating DragView. onPreTouchEvent and
 * onTouchEvent take each motion event, clamp it to the display, map it into parent coordinates and
 * hit-test it against the registered drop targets. Moves report hover, exit and entry to targets
 * and arm AutoScroller or DragScroller near edges or the scroll zone; lifting the finger drops at
 * the fling target after a steep upward fling, or else at the point under the finger. Most state
 * lives in the shared DragItemInfo and the scratch array mCoordinates, which many helpers
 * overwrite in turn.
 */
package unnamed;

import com.qihoo360.ilauncher.R;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.DeleteZone;
import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.ilauncher.screens.folder.FolderScreenPart;
import com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanelChildView;
import com.qihoo360.ilauncher.ui.dragdrop.DragView;
import com.qihoo360.ilauncher.widget.PluginWidgetView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 拖拽引起的移动或者拖拽操作的控制器
 * 拖动一个View将意味着创建一个新的Dragview，移动这个View在屏幕上
 * 拖拽的图标可以被拖动到其他目标的拖拽监听器中
 */
public class DragController
{
    private static final String TAG = "Launcher.DragController";

    /** Indicates the drag is a move.  */  
    public static final int DRAG_ACTION_MOVE = 0;

    /** Indicates the drag is a copy.  */
    public static final int DRAG_ACTION_COPY = 2;

    /**
     * Widest angle from straight up, in radians, that getUpwardFlingVelocity still counts as an
     * upward fling.
     */
    private static final double UPWARD_FLING_ANGLE = Math.toRadians(35.0);

    /**
     * 自动滚动延迟时间
     */
    private static final int SCROLL_DELAY = 600;

    /**
     * Milliseconds between arming an edge scroll and AutoScroller running.
     */
    private static final int mScrollZoneDelay = SCROLL_DELAY;

    /**
     * Bound for dragVelocityX/Y in updateDragVelocity: a measured 350 px/s is stored as 100, and
     * -350 as -100.
     */
    private static final float MAX_VELOCITY_VALUE = 100.0f;
    
	/**
	 * Used both as mScrollState (SCROLL_RIGHT means an AutoScroller post is armed) and as the
	 * direction handed to AutoScroller.
	 */
	public static final int SCROLL_NONE = 0;
	public static final int SCROLL_RIGHT = 1;

    /**
     * Scratch rectangle reused by every isPointInTarget call.
     */
    private final Rect mHitRect = new Rect();
    //屏幕矩形
    private final int[] mCoordinates = new int[2];
    //坐标
    private final int[] mTempCoordinates = new int[2];
	//临时坐标
    private final PointF mFlingVelocity = new PointF();

	/**
	 * Refreshed only on ACTION_DOWN in onPreTouchEvent; clamping uses the size read then.
	 */
	private final DisplayMetrics mDisplayMetrics = new DisplayMetrics();

	private final Context mContext;

	/**
	 * Bound to the constructing thread's Looper; it runs AutoScroller and DragScroller.
	 */
	protected final Handler mHandler;

    private InputMethodManager mInputMethodManager;

	/**
	 * One instance reused for every drag; beginDrag overwrites its fields each time.
	 */
	private final DragItemInfo mDragObject = new DragItemInfo();
    //拖拽的对象信息
	private final int mScrollZoneWidth;
    //滚动区域的宽度
	private DragEventListener mDragEventListener;
    //拖拽事件的监听器
	private boolean mDragging;
    //是否开始
	private boolean mFlingingToDelete;

	/**
	 * Order matters: findDropTarget tests later-added targets first.
	 */
	private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    //Drop到的目标
	private final ArrayList<DragDropListener> mDragSources = new ArrayList<DragDropListener>();
    //拖拽开始与结束的监听器
	final ArrayList<ScrollStateListener> mDragListeners = new ArrayList<ScrollStateListener>();

	private IBinder mWindowToken;

	/**
	 * endDrag and dropOnTargetAt never make this view visible again.
	 */
	private View mIgnoredView;

	/**
	 * Clamped raw screen position of the last ACTION_DOWN; beginDrag also shows the DragView here.
	 */
	private float mDownX;

	private float mDownY;

	/**
	 * Target currently under the drag; null between targets.
	 */
	private DropTarget mDropTarget;

	private final Vibrator mVibrator;

	/**
	 * Dragged view's screen position after mapping to parents, recorded in startDrag.
	 */
	private int mViewX;

	private int mViewY;

	/**
	 * When non-null and the source reports a drag in progress, a steep upward fling drops here
	 * instead of at the finger.
	 */
	private DropTarget mFlingDropTarget;

	private View mDraggedView;

	/**
	 * While true, handleDragMove only moves the DragView and skips target tracking; endDrag clears
	 * it.
	 */
	private boolean mDragLocked;

	/**
	 * Ordered outermost ancestor first, because buildScrollParents inserts at the front while
	 * walking up.
	 */
	private final LinkedList<DragScrollParent> mScrollParents;

	private final AutoScroller mAutoScroller;

	final DragScroller mDragScroller;

	/**
	 * When ItemData is dragged into this rectangle, hit-testing uses a point 6 px inside its
	 * top-left corner instead of the finger.
	 */
	private RectF mScrollZoneRect;

	private View mScrollRegionView;

	private VelocityTracker mVelocityTracker;

	/**
	 * Vertical velocity in px/s must be below this, i.e. faster upward, before a fling is
	 * considered.
	 */
	private final int mFlingMinVelocity;

	private View mUnhandledMoveView;

	/**
	 * Set to SCROLL_RIGHT when an auto scroll is armed; AutoScroller.run or leaving the edge
	 * resets it.
	 */
	int mScrollState = SCROLL_NONE;

	public DragController(Context context)
	{
		final Resources r = context.getResources();
		mContext = context;
		// The no-argument Handler binds to the current thread's Looper, so the controller must be
		// created on such a thread.
		mHandler = new Handler();
		mScrollZoneWidth = r.getDimensionPixelSize(R.dimen.scroll_zone);
		mVibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		mAutoScroller = new AutoScroller(this);
		mDragScroller = new DragScroller(this);
		mScrollParents = new LinkedList<DragScrollParent>();
		mDragLocked = false;

        mFlingMinVelocity = -1500;
	}

    /**
     * 设置拖拽的监听事件
     */
	public final void setDragEventListener(DragEventListener l)
	{
		mDragEventListener = l;
	}

	

	public final boolean startDrag(View v, final DragSource source,
			final View original, Object dragInfo, int dragAction,
			boolean vibrate, boolean sendNotify, Rect bounds)
	{
		// The parent chain must exist before mapCoordinatesToParents below uses it.
		buildScrollParents(v);

		mDraggedView = v;
		mDragObject.dropTargetView = v;
		// Returns null if the drawing cache fails or memory runs out, and the drag does not start.
		final Bitmap b = getViewBitmap(v);
		if (b == null)
		{
			return false;
		}

		final int[] loc = mCoordinates;
		v.getLocationOnScreen(loc);
		mapCoordinatesToParents(loc);
		mViewX = loc[0];
		mViewY = loc[1];

		// Notified before beginDrag, so the listener already sees mDraggedView.
		if (sendNotify)
		{
			notifyDragStart(dragInfo);
		}
		final boolean started = beginDrag(b, source, original, dragInfo,
				dragAction, vibrate, bounds);
		if (started)
		{
			// MOVE hides the original with GONE so layout collapses; COPY uses INVISIBLE so its
			// space stays. endDrag makes it VISIBLE again.
			if (dragAction == DRAG_ACTION_MOVE)
			{
				v.setVisibility(View.GONE);
			}
			else if (dragAction == DRAG_ACTION_COPY)
			{
				v.setVisibility(View.INVISIBLE);
			}
		}
		return started;
	}

	/**
	 * 更新当前的拖拽目标
	 */
	public final void updateDragTarget()
	{
		// Only acts when nothing is hovered; it hit-tests the drag start position and enters the
		// target found.
		if (!hasDropTarget())
		{
			final int[] loc = mCoordinates;
			final DropTarget dropTarget = findDropTarget(mViewX,
					mViewY, loc);
			if (dropTarget != null)
			{
				mDragObject.originX = loc[0];
				mDragObject.originY = loc[1];
				dropTarget.onDropCompleted(mDragObject);

				setDropTarget(dropTarget);
			}
		}
	}

	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		// Key events are consumed for as long as a drag is running.
		return mDragging;
	}

	public final void cancelDrag(boolean animateCancel)
	{
		if (mDragging)
		{
			// Passing null reports the exit with no following target; the source is then hidden
			// through setViewDragVisibility.
			onTargetExit(null);
			mDragObject.isAnimating = true;
			setViewDragVisibility(null, false);
		}
		endDrag(animateCancel);
	}

	public final void onDragViewDetached(DragView dragView)
	{
		dragView.dismissOrDefer();
		for (DragDropListener l : mDragSources)
		{
			l.onDragStateChanged(false);
		}
	}

    /**
     * 拖拽时预先处理触屏事件，返回是否正在拖拽
     */
	public final boolean onPreTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();
		// Tracked first so an ACTION_DOWN starts a fresh VelocityTracker.
		trackVelocity(ev);
		if (action == MotionEvent.ACTION_DOWN)
		{
			updateDisplayMetrics();
		}
		// Clamps raw position to [0, width-1]: rawX -20 gives 0, rawX 1080 on a 1080 px display
		// gives 1079.
		final int ex = clampCoordinate((int) ev.getRawX(), 0,
				mDisplayMetrics.widthPixels);
		final int ey = clampCoordinate((int) ev.getRawY(), 0,
				mDisplayMetrics.heightPixels);
		mCoordinates[0] = ex;
		mCoordinates[1] = ey;
		// Mapped tx/ty are used for hit-testing, while raw ex/ey are kept as the touch position.
		mapCoordinatesFromParents(mCoordinates);
		final int tx = mCoordinates[0];
		final int ty = mCoordinates[1];

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			// 更新down的时候的触屏点情况
			mDownX = ex;
			mDownY = ey;
			// 设置到达的目标为null，因为一开始还没有到达任何一个目标
			setDropTarget(null);
			break;
		case MotionEvent.ACTION_UP:
		// Here CANCEL also drops, unlike onTouchEvent where it cancels the drag.
		case MotionEvent.ACTION_CANCEL:
			if (mDragging)
			{
				final PointF flingVel = getUpwardFlingVelocity(mDragObject.dragSource);
				if (flingVel != null)
				{
					dropAtFlingTarget(tx, ty, flingVel);
				}
				else
				{
					computeFlingVelocity(mFlingVelocity);
					dropOnTargetAt(tx, ty, ex, ey, mFlingVelocity);
				}
			}
			// Called even when not dragging, which stops scroll notifications and recycles the
			// tracker.
			endDrag(false);
			break;
		}

		return mDragging;
	}

	/**
	 * The fling-to-delete animation is over: its drag view leaves the window.
	 */
	public final void removeDragView(DragView dragView)
	{
		dragView.dismissOrDefer();
		// Cleared only if it is the same instance, so a newer drag's view stays referenced.
		if (mDragObject.dragView == dragView)
		{
			mDragObject.dragView = null;
		}
	}

	public final void setUnhandledMoveView(View view)
	{
		mUnhandledMoveView = view;
	}

	public final void clearDragListeners()
	{
		mDragListeners.clear();
	}

	public final void addDragListener(ScrollStateListener l)
	{
		mDragListeners.add(l);
	}

	public final void setWindowToken(IBinder token)
	{
		mWindowToken = token;
	}

	public final void clearDragSources()
	{
		mDragSources.clear();
	}

	public final void addDragSource(DragDropListener l)
	{
		mDragSources.add(l);
	}

	public final void clearDropTargets()
	{
		mDropTargets.clear();
	}

	public final void addDropTarget(DropTarget target)
	{
		mDropTargets.add(target);
	}

	public final void removeDropTarget(DropTarget target)
	{
		mDropTargets.remove(target);
	}

	public final void setScrollRegionView(View view)
	{
		mScrollRegionView = view;
	}

	public final boolean dispatchUnhandledMove(View focused, int direction)
	{
		// False when no view was registered through setUnhandledMoveView.
		return mUnhandledMoveView != null
				&& mUnhandledMoveView.dispatchUnhandledMove(focused, direction);
	}

	public final void setScrollZone(RectF zone)
	{
		mScrollZoneRect = zone;
	}

	public final boolean onTouchEvent(MotionEvent ev)
	{
		// Returning false when idle lets the event go to other handlers.
		if (!mDragging)
		{
			return false;
		}

		trackVelocity(ev);
		final int action = ev.getAction();
		final int ex = clampCoordinate((int) ev.getRawX(), 0,
				mDisplayMetrics.widthPixels);
		final int ey = clampCoordinate((int) ev.getRawY(), 0,
				mDisplayMetrics.heightPixels);
		mCoordinates[0] = ex;
		mCoordinates[1] = ey;
		mapCoordinatesFromParents(mCoordinates);
		final int tx = mCoordinates[0];
		final int ty = mCoordinates[1];

		// Any new event cancels a pending DragScroller step, so it runs only while the finger
		// rests.
		mHandler.removeCallbacks(mDragScroller);
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			// 更新down的时候的触屏点情况
			mDownX = ex;
			mDownY = ey;
			// mScrollRegionView must be set. With a 40 px zone and a 1080 px region, tx 30 or 1050
			// arms scrolling, while tx 500 does not.
			if (tx < mScrollZoneWidth
					|| tx > (mScrollRegionView.getWidth() - mScrollZoneWidth))
			{
				mScrollState = SCROLL_RIGHT;
				// 延迟启动自动滚动
				mAutoScroller.notifyScrollStart();
				mHandler.postDelayed(mAutoScroller, mScrollZoneDelay);
			}
			else
			{
				mScrollState = SCROLL_NONE;
			}

			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger cancels a pending auto scroll before dropping.
			mHandler.removeCallbacks(mAutoScroller);
			if (mDragging)
			{
				// Uses the tracker filled by trackVelocity above.
				updateDragVelocity();
				final PointF flingVel = getUpwardFlingVelocity(mDragObject.dragSource);
				if (flingVel != null)
				{
					dropAtFlingTarget(tx, ty, flingVel);
				}
				else
				{
					// Over the delete zone the drop point moves 6 px inside the scroll zone's
					// corner, so findDropTarget resolves the target covering that zone;
					// mScrollZoneRect must be non-null here.
					if (isOverDeleteZone())
					{
						computeFlingVelocity(mFlingVelocity);
						dropOnTargetAt((int) (mScrollZoneRect.left + 6),
								(int) (mScrollZoneRect.top + 6), ex, ey,
								mFlingVelocity);
					}
					else
					{
						computeFlingVelocity(mFlingVelocity);
						dropOnTargetAt(tx, ty, ex, ey, mFlingVelocity);
					}
				}
			}
			endDrag(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends without any drop attempt.
			cancelDrag(false);
			break;
		case MotionEvent.ACTION_MOVE:
			handleDragMove(ev, tx, ty);
			break;
		}
		return true;
	}

	public final boolean isFlingingToDelete()
	{
		return mFlingingToDelete;
	}

	public final boolean isDragging()
	{
		return mDragging;
	}

	public final View getDraggedView()
	{
		return mDraggedView;
	}

	public void lockDragging()
	{
		mDragLocked = true;
	}

	public void unlockDragging()
	{
		mDragLocked = false;
	}

	public boolean isDragLocked()
	{
		return mDragLocked;
	}

	public void setIgnoredView(View v)
	{
		mIgnoredView = v;
	}

	
	private final void endDrag(boolean crossFade)
	{
		boolean accepted = false;
		if (mDragging)
		{
			mDragging = false;
			// The original is restored unless it is the ignored view.
			if (mDraggedView != null && mDraggedView != mIgnoredView)
			{
				mDraggedView.setVisibility(View.VISIBLE);
			}
			if (mDragObject.dragView != null)
			{
				// An accepted drop leaves the drag view undismissed here; the reference is cleared
				// either way.
				accepted = mDragObject.accepted;
				if (!accepted)
				{
					mDragObject.dragView.dismissOrDefer();
				}
				mDragObject.dragView = null;
			}
			// Sources hear about the end only when no target accepted.
			if (!accepted)
			{
				for (DragDropListener l : mDragSources)
				{
					l.onDragStateChanged(crossFade);
				}
			}

			mDraggedView = null;
			mDragObject.dropTargetView = null;
		}
		// These run on every call, dragging or not.
		mAutoScroller.notifyScrollStop();
		recycleVelocityTracker();
		unlockDragging();
	}

	private final Bitmap getViewBitmap(View v)
	{
		try
		{
			View view = v;
			boolean saved = false;

			// A provider or a text-name plugin widget is captured through its inner view.
			if (v instanceof ViewProvider)
			{
				final ViewProvider viewProvider = (ViewProvider) v;
				view = viewProvider.getView();
			}
			else if (v instanceof PluginWidgetView
					&& ((PluginWidgetView) v).isTextNameIcon())
			{
				view = ((PluginWidgetView) v).getIconView();
			}

			// The delete badge is hidden so it stays out of the bitmap; finally shows it again.
			if (view instanceof DeleteImageView)
			{
				DeleteImageView dv = ((DeleteImageView) view);
				saved = dv.isShowDeleteImage();
				dv.hideDeleteImage(false);
			}

			// Clear the focus and the pressed state
			view.clearFocus();
			view.setPressed(false);

			// Allow the drawing cache to be built for this operation
			final boolean willNotCache = view.willNotCacheDrawing();
			view.setWillNotCacheDrawing(false);

			// Reset the drawing cache background color to fully transparent
			// for the duration of this operation
			final int color = view.getDrawingCacheBackgroundColor();
			// A transparent background lets the icon keep its shape in the bitmap.
			view.setDrawingCacheBackgroundColor(0);

			try
			{
			// An existing cache drawn over another background is discarded so it is rebuilt
			// transparent.
			if (color != 0)
			{
				view.destroyDrawingCache();
			}
			view.buildDrawingCache(true);
			final Bitmap cache = view.getDrawingCache(true);
			Bitmap bitmap;

			if (cache == null)
			{
				Log.e(TAG, "failed getViewBitmap(" + view + ")",
						new RuntimeException());
				bitmap = null;
			}
			else
			{
				// Scaled by the product of parent scale factors so the bitmap matches on-screen
				// size: at 0.8 a 100 px icon becomes 80 px.
				final float scale = getParentScale();
				if (scale != 1.0f)
				{
					bitmap = BitmapUtils.scaleBitmap(cache, scale, true);
				}
				else
				{
					bitmap = BitmapUtils.copyBitmap(cache);
				}
				// The result is a separate bitmap, so the cache can be freed.
				if (bitmap != cache)
				{
					view.destroyDrawingCache();
				}
			}

			return bitmap;
			}
			finally
			{
				// Restore the view
				view.setWillNotCacheDrawing(willNotCache);
				view.setDrawingCacheBackgroundColor(color);

				if (saved)
				{
					((DeleteImageView) view).showDeleteImage();
				}
			}
		}
		catch (OutOfMemoryError e)
		{
			// Running out of memory yields null, so startDrag returns false.
			Log.e(TAG, "e  = " + e.toString());
		}
		return null;
	}

	
	private final boolean beginDrag(Bitmap bmp, final DragSource source,
			final View original, Object dragInfo, int dragAction, boolean vibrate,
			Rect scaledRect)
	{
		boolean started = false;
		if (mInputMethodManager == null)
		{
			mInputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// The keyboard is hidden before the drag view appears.
		mInputMethodManager.hideSoftInputFromWindow(mWindowToken, 0);

		//通知事件源要执行的操作
		for (DragDropListener l : mDragSources)
		{
			// Sources are told about the drag as it begins, before any drop.
			l.onDrop(source, dragInfo, dragAction);
		}
		// Finger offset inside the view; DragView uses it to keep the grab point under the finger.
		final int originX = (int) mDownX - mViewX;
		final int originY = (int) mDownY - mViewY;

		float offsetX;
		float offsetY;
		// A widget or empty marker from the screen-edit panel is grabbed at the centre of its cell
		// span on workspace child 1: spanX 2 gives half of spanWidth(2).
		if ((dragInfo instanceof WidgetSource || dragInfo instanceof EmptyMarker)
				&& source instanceof ScreenEditPanelChildView)
		{
			final int spanX = (dragInfo instanceof WidgetSource) ? ((WidgetSource) dragInfo)
					.getCellWidth()
					: 1;
			final int spanY = (dragInfo instanceof WidgetSource) ? ((WidgetSource) dragInfo)
					.getCellHeight()
					: 1;

			final CellLayout target = (CellLayout) (((ScreenEditPanelChildView) source)
					.getLauncher().getWorkspace().getChildAt(1));
			offsetX = target.spanWidth(spanX) / 2;
			offsetY = target.spanHeight(spanY) / 2;
		}
		else
		{
			offsetX = mDownX - mViewX;
			offsetY = mDownY - mViewY;
		}

		final float scale = getParentScale();
		mDragObject.isAnimating = false;

		// Offset stored unscaled: 40 px at parent scale 0.8 becomes 50. isPointInTarget uses it
		// for folder hits.
		mDragObject.cellX = (int) (offsetX / scale);
		mDragObject.cellY = (int) (offsetY / scale);

		mDragObject.dragSource = source;
		mDragObject.dragInfo = dragInfo;
		mDragObject.accepted = false;
		mDragObject.bounds = scaledRect;
		// -1 marks drag info that carries no item type.
		mDragObject.itemType = dragInfo instanceof BaseItemInfo ? ((BaseItemInfo) dragInfo).getItemType() : -1;
		mDragObject.sourceView = original;
		mDragObject.targetView = null;

		if (vibrate)
		{
			mVibrator.vibrate(35);
		}

		try
		{
			if (mDragObject.dragView != null)
			{
				// Frees the previous drag view's bitmap before it is replaced.
				mDragObject.dragView.recycleBitmap();
			}

			mDragObject.dragView = new DragView(mContext, bmp, originX,
					originY, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
			mDragObject.dragView.showAt(mWindowToken, (int) mDownX, (int) mDownY);
			started = true;
			mDragging = true;
		}
		catch (OutOfMemoryError e)
		{
			// mDragging is still false here, so cancelDrag only runs endDrag.
			cancelDrag(false);
		}

		return started;
	}

	private final void notifyDragStart(Object dragInfo)
	{
		if (mDragEventListener != null)
		{
			mDragEventListener.onDragEnterView(dragInfo, mDraggedView);
		}
	}

	private void updateDragVelocity()
	{
		final ViewConfiguration configuration = ViewConfiguration
				.get(mContext);
		final int maximumVelocity = configuration
				.getScaledMaximumFlingVelocity();
		// Units of 1000 give pixels per second, capped at the platform's fling maximum.
		mVelocityTracker.computeCurrentVelocity(1000, maximumVelocity);

		// / 输出给拖动目标事件。
		mDragObject.dragVelocityX = Math.max(Math.min(
				MAX_VELOCITY_VALUE, mVelocityTracker.getXVelocity()),
				-MAX_VELOCITY_VALUE);
		mDragObject.dragVelocityY = Math.max(Math.min(
				MAX_VELOCITY_VALUE, mVelocityTracker.getYVelocity()),
				-MAX_VELOCITY_VALUE);
	}

	////////////////////////////////////////////////////////////////////////////////

	private final void handleDragMove(MotionEvent ev, final int ex,
			final int ey)
	{
		// Reset on each move; set again below only when the hovered target changes.
		mFlingingToDelete = false;
		// DragView follows the raw finger position, not the mapped one.
		mDragObject.dragView.updatePosition((int) ev.getRawX(),
				(int) ev.getRawY());

		if (!mDragLocked)
		{
			final int[] coordinates = mCoordinates;
			DropTarget dropTarget = null;
			boolean inScrollZone = false;

			// 判断拖拽视图是否位于滚动区域内
			if ((mDragObject.dragInfo instanceof ItemData)
					&& mScrollZoneRect != null)
			{
				// 拖拽视图的顶部已超出屏幕上边
				if (mDragObject.dragView.getLayoutY() < 0)
				{
					inScrollZone = true;
				}
				else
				{	
					final int h = mDragObject.dragView.getHeight();
					// 根据占用行数和屏幕方向确定判断点的高度比例
					final ItemData intent = (ItemData) mDragObject.dragInfo;
					float heightRatio;
					Configuration config = mContext.getResources().getConfiguration();
					// Probe height inside the drag view: with h 200, a single-row item in portrait
					// probes at top + 140, and in landscape at top + 180.
					if (intent.spanY > 1)
					{
						heightRatio = 0.5f;
						if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
						{
							heightRatio = 0.8f;
						}
					}
					else
					{
						heightRatio = 0.7f;
						if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
						{
							heightRatio = 0.9f;
						}
					}

					// Probe point is the drag view's left edge at that height.
					inScrollZone = mScrollZoneRect.contains(
							mDragObject.dragView.getLayoutX(),
							mDragObject.dragView.getLayoutY()
									+ heightRatio * h);
				}
				if (inScrollZone)
				{
					dropTarget = findDropTarget(
							(int) (mScrollZoneRect.left + 6),
							(int) (mScrollZoneRect.top + 6), coordinates);
				}
			}

			if (!inScrollZone)
			{
				dropTarget = findDropTarget(ex, ey, coordinates);
			}
			
			mDragObject.originX = coordinates[0];
			mDragObject.originY = coordinates[1];

			// Targets are tracked only while the drag view is in a window.
			if (mDragObject.dragView != null
					&& mDragObject.dragView.isAttachedToWindow())
			{
				if (dropTarget != null)
				{
					if (isCurrentTarget(dropTarget))
					{
						// Same target: reported as hover through onDragCancelled.
						onTargetHover(dropTarget);
					}
					else
					{
						mFlingingToDelete = true;
						// Parents are rebuilt from the new target, which must be a View, so later
						// coordinate mapping follows its ancestors.
						buildScrollParents((View) dropTarget);
						// The old target exits, learning the new one, before the new one enters.
						onTargetExit(dropTarget);
						onTargetEnter(dropTarget);
					}
				}
				else
				{
					if (hasDropTarget())
					{
						mFlingingToDelete = true;
					}
					onTargetExit(null);
				}
				setDropTarget(dropTarget);
			}
			
			final boolean outside = ex < 0 || ex > mDisplayMetrics.widthPixels;
			// Auto scroll is updated only when off the display horizontally or over a target other
			// than the dockbar.
			if(outside || (dropTarget != null && !(dropTarget instanceof WorkspaceDockbar))){
				updateAutoScroll(inScrollZone, ex, ey);
			}
		}
	}

	/**
	 * 
	 * 滚动屏幕
	 */
	private void updateAutoScroll(final boolean inScrollZone, final int ex,
			final int ey)
	{	
		if (mDragObject == null || mDragObject.dragView == null)
		{
			return;
		}
		final int dragViewW = mDragObject.dragView.getWidth();
		final int dragViewX = (int) mDragObject.dragView.getLayoutX();
		// Right edge: more than half the drag view is past the display, e.g. x 990 and width 200
		// on 1080 px gives 1090 > 1080, or the finger is in the right band.
		boolean pastRightEdge = mDisplayMetrics.widthPixels < dragViewX
				+ (int) (dragViewW * 0.5) || ex > mScrollRegionView.getWidth() - mScrollZoneWidth;
		
		// Left edge: more than half off the left, e.g. x -120 and width 200 gives 120 > 100, or
		// the finger is in the left band.
		boolean pastLeftEdge = (0 - dragViewX) > (int) (dragViewW * 0.5) || ex < mScrollZoneWidth;

		if (!inScrollZone && pastLeftEdge )
		{
			// Armed only from SCROLL_NONE, so one post is pending until AutoScroller.run or
			// leaving the edge resets the state.
			if (mScrollState == SCROLL_NONE)
			{
				mScrollState = SCROLL_RIGHT;
				// The left edge hands SCROLL_NONE to AutoScroller and the right edge SCROLL_RIGHT.
				mAutoScroller.setScrollDirection(SCROLL_NONE);
				mAutoScroller.notifyScrollStart();
				mHandler.postDelayed(mAutoScroller,
						mScrollZoneDelay);
			}
		}
	    else if (!inScrollZone && pastRightEdge)
		{
			if (mScrollState == SCROLL_NONE)
			{
				mScrollState = SCROLL_RIGHT;
				mAutoScroller.setScrollDirection(SCROLL_RIGHT);
				mAutoScroller.notifyScrollStart();
				mHandler.postDelayed(mAutoScroller,
						mScrollZoneDelay);
			}
	    } else
		{
			// Leaving both edges cancels the pending post.
			if (mScrollState == SCROLL_RIGHT)
			{
				mScrollState = SCROLL_NONE;
				mAutoScroller.setScrollDirection(SCROLL_RIGHT);
				mAutoScroller.notifyScrollStop();
				mHandler.removeCallbacks(mAutoScroller);
			}
			else if (mScrollState == SCROLL_NONE)
			{
				mAutoScroller.notifyScrollStop();
			}
		}
			// DragScroller is updated on every call, whatever the edge state.
			mDragScroller.update(inScrollZone, ex, ey);
	}

	private final boolean isCurrentTarget(DropTarget target)
	{
		return mDropTarget == target;
	}

	private final boolean hasDropTarget()
	{
		return mDropTarget != null;
	}

	private final boolean isOverDeleteZone()
	{
		return mDropTarget instanceof DeleteZone;
	}

	private final void setDropTarget(DropTarget target)
	{
		mDropTarget = target;
	}

	private final void onTargetEnter(DropTarget target)
	{
		// Entry is reported through onDropCompleted.
		target.onDropCompleted(mDragObject);
	}

	private final void onTargetHover(DropTarget target)
	{
		target.onDragCancelled(mDragObject);
	}

	private final void onTargetExit(DropTarget target)
	{
		if (mDropTarget != null)
		{
			// The outgoing target learns its successor, which is null when none follows, then
			// finishes.
			mDropTarget.onDragTransfer(mDragObject, target);
			mDropTarget.onDragFinish(mDragObject);
		}
		mDropTarget = null;
	}

	private final boolean dropOnTarget(DropTarget target)
	{
		boolean accepts = false;
		// Callbacks fire in this order whether or not the drop is accepted; only accept registers
		// the target with the source and delivers onDragDrop.
		target.onDragEnter(mDragObject);
		target.onDragTransfer(mDragObject, target);
		if (target.acceptsDrop(mDragObject))
		{
			mDragObject.dragSource.addDropTarget(target);
			target.onDragDrop(mDragObject);
			accepts = true;
		}
		target.onDragExit(mDragObject);
		target.onDragFinish(mDragObject);
		return accepts;
	}

	private final boolean offerDrop(DropTarget target, int tx, int ty,
			PointF velocity)
	{
		boolean accepts = true;
		target.onDragTransfer(mDragObject, target);
		if (target.acceptsDrop(mDragObject))
		{
			// Fling path: acceptance is recorded in the drag object, which endDrag reads.
			mDragObject.accepted = true;
			mDragObject.dragSource.removeDropTarget(target);
			target.onDragOver(mDragObject, tx, ty, velocity);
		}
		else
		{
			accepts = false;
		}
		target.onDragFinish(mDragObject);
		return accepts;
	}

	////////////////////////////////////////////////////////////////////////////////////

	private final void setViewDragVisibility(View view, boolean isVisible)
	{
		mDragObject.dragSource.setSourceVisible(view, isVisible);
	}

	////////////////////////////////////////////////////////////////////////////////////

	private final void computeFlingVelocity(PointF out)
	{
		final ViewConfiguration configuration = ViewConfiguration
				.get(mContext);
		final int maximumVelocity = configuration
				.getScaledMaximumFlingVelocity();
		// Raw px/s, not clamped like updateDragVelocity.
		mVelocityTracker.computeCurrentVelocity(1000, maximumVelocity);
		out.x = mVelocityTracker.getXVelocity();
		out.y = mVelocityTracker.getYVelocity();
	}

	private final PointF getUpwardFlingVelocity(DragSource source)
	{
		PointF vel = null;
		if (mFlingDropTarget != null && source.isDragInProgress())
		{
			final ViewConfiguration configuration = ViewConfiguration
					.get(mContext);
			final int maximumVelocity = configuration
					.getScaledMaximumFlingVelocity();
			mVelocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			if (mVelocityTracker.getYVelocity() < mFlingMinVelocity)
			{
				final PointF V = new PointF(mVelocityTracker.getXVelocity(),
						mVelocityTracker.getYVelocity());
				final PointF V2 = new PointF(0.0f, -1.0f);
				// Angle to straight up: v = (1000, -2000) gives acos(0.894) ≈ 26.6° and passes; v
				// = (-2000, -1600) gives ≈ 51° and fails.
				float theta = (float) Math.acos(((V.x * V2.x) + (V.y * V2.y))
						/ (V.length() * V2.length()));
				if (theta <= UPWARD_FLING_ANGLE)
				{
					vel = V;
				}
			}
		}
		return vel;
	}

	////////////////////////////////////////////////////////////////////////////////////

	
	private final void dropAtFlingTarget(float vX, float vY, PointF vec)
	{
		mFlingingToDelete = false;

		final int[] coordinates = mCoordinates;
		// Uses whatever mCoordinates last held from mapping or hit-testing.
		mDragObject.originX = coordinates[0];
		mDragObject.originY = coordinates[1];

		if (!isCurrentTarget(mFlingDropTarget))
		{
			onTargetExit(mFlingDropTarget);
		}
		// Entry is reported even when it is already the current target.
		onTargetEnter(mFlingDropTarget);

		mDragObject.isAnimating = true;
		final boolean accepted = offerDrop(mFlingDropTarget,
				coordinates[0], coordinates[1], vec);
		setViewDragVisibility((View) mFlingDropTarget, accepted);
	}

	
	private final boolean dropOnTargetAt(float vX, float vY, int tx, int ty,
			PointF vec)
	{
		mFlingingToDelete = false;

		final int[] coordinates = mCoordinates;
		// vX/vY are the hit-test point; tx/ty are stored as the raw touch.
		DropTarget dropTarget = findDropTarget((int) vX, (int) vY,
				coordinates);
		mDragObject.originX = coordinates[0];
		mDragObject.originY = coordinates[1];
		mDragObject.touchX = tx;
		mDragObject.touchY = ty;
		// MIN_VALUE marks the offset unknown when the drag view is not attached.
		mDragObject.dragOffsetX = Integer.MIN_VALUE;
		mDragObject.dragOffsetY = Integer.MIN_VALUE;
		mDragObject.velocityX = vec.x;
		mDragObject.velocityY = vec.y;

		boolean accepted = false;
		mDragObject.isAnimating = true;
		if (mDragObject.dragView != null
				&& mDragObject.dragView.isAttachedToWindow())
		{
			mDragObject.dragView.getLocationOnScreen(mTempCoordinates);
			// Screen centre of the drag view.
			mDragObject.dragOffsetX = mTempCoordinates[0]
					+ (mDragObject.dragView.getWidth() / 2);
			mDragObject.dragOffsetY = mTempCoordinates[1]
					+ (mDragObject.dragView.getHeight() / 2);

			if (dropTarget != null)
			{
				if (isCurrentTarget(dropTarget))
				{
					accepted = dropOnTarget(dropTarget);
				}
				else
				{
					onTargetExit(dropTarget);
					onTargetEnter(dropTarget);
					accepted = dropOnTarget(dropTarget);
				}
			}
			else
			{
				onTargetExit(null);
			}
		}
		else
		{
			accepted = false;
		}

		// An accepted drop shows the original again unless it is ignored.
		if (accepted && mDraggedView != null && mDraggedView != mIgnoredView)
		{
			mDraggedView.setVisibility(View.VISIBLE);
		}
		setViewDragVisibility((View) dropTarget, accepted);

		return accepted;
	}

	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 查找屏幕坐标处的目标，并把坐标换算为相对目标的坐标
	 */
	
	private final DropTarget findDropTarget(int tx, int ty, int[] coordinates)
	{
		final ArrayList<DropTarget> dropTargets = mDropTargets;
		final int count = dropTargets.size();
		List<DropTarget> list = new ArrayList<DropTarget>();

		// First pass collects visible delete zones, which win over any overlapping target.
		for (DropTarget target : dropTargets)
		{
			if (isViewVisible((View) target))
			{
				if (target instanceof DeleteZone)
				{
					list.add(target);
				}
			}
		}
		for (DropTarget target : list)
		{
			if (isPointInTarget(tx, ty, coordinates, target))
			{
				return target;
			}
		}

		// Then all targets from last added to first, so later registrations win overlaps. On a
		// hit, coordinates usually hold the point relative to the target.
		for (int i = count - 1; i >= 0; i--)
		{
			final DropTarget target = dropTargets.get(i);
			if (isPointInTarget(tx, ty, coordinates, target))
			{
				return target;
			}
		}
		return null;
	}

	
	private final boolean isPointInTarget(int tx, int ty, int[] coordinates,
			DropTarget target)
	{
		final Rect r = mHitRect;
		if (target != null && isViewVisible((View) target))
		{
			target.getHitRect(r);
			target.getLocationOnScreen(coordinates);
			// Hit rect is in parent coordinates; shifting by screen location minus left/top moves
			// it to screen space, e.g. left 100, screen x 340 shifts by 240.
			r.offset(coordinates[0] - target.getLeft(),
					coordinates[1] - target.getTop());

			if (target instanceof UserFolderIcon)
			{
				// 文件夹需要接受当前拖拽的内容
				final ItemInfo item = (ItemInfo) (((UserFolderIcon) target)
						.getTag());
				// Folder hits require an item the folder accepts.
				if (!item.matchesItem(mDragObject.dragInfo))
				{
					return false;
				}

				// 拖拽图标中心与文件夹中心的距离小于图标尺寸的0.55倍时才算命中
				final float touchX = tx - mDragObject.cellX + mDragObject.dragView.getBitmapWidth() / 2;
				final float touchY = ty - mDragObject.cellY + mDragObject.dragView.getBitmapHeight() / 2;
				final float targetX = r.left + (r.width() / 2);
				final float targetY = r.top + (r.height() / 2);

				// Hit when centres are closer than 0.55 × icon size, e.g. 55 px for a 100 px icon;
				// coordinates keep the screen location here.
				if (FloatMath.sqrt((touchX - targetX) * (touchX - targetX)
						+ (touchY - targetY) * (touchY - targetY)) < 0.55 * IconRenderer.getIconSize(mContext))
				{
					return true;
				}
			}
			else if (target instanceof FolderScreenPart)
			{
				// Folder screen also requires its drop permission.
				if ((r.contains(tx, ty))
						&& ((FolderScreenPart) target).isDropAllowed())
				{
					coordinates[0] = tx - coordinates[0];
					coordinates[1] = ty - coordinates[1];

					return true;
				}
			}
			else
			{

				if (r.contains(tx, ty))
				{
					coordinates[0] = tx - coordinates[0];
					coordinates[1] = ty - coordinates[1];

					return true;
				}
			}
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////

	
	private final boolean isViewVisible(View v)
	{
		Object p = v;
		// Walks up until a parent is not a View; any hidden ancestor makes the view count as
		// invisible.
		while (p instanceof View)
		{
			if (((View) p).getVisibility() != View.VISIBLE)
			{
				return false;
			}
			p = ((View) p).getParent();
		}
		return true;
	}

	private final void updateDisplayMetrics()
	{
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(mDisplayMetrics);
	}

	private final static int clampCoordinate(int c, int lower, int upper)
	{
		if (c < lower)
		{
			return lower;
		}

		// Upper bound is exclusive: the result never exceeds upper - 1.
		if (c >= upper)
		{
			return upper - 1;
		}

		return c;
	}

	////////////////////////////////////////////////////////////////////////////////////

	private final void trackVelocity(MotionEvent ev)
	{
		// Each gesture starts with a fresh tracker.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			recycleVelocityTracker();
		}
		if (mVelocityTracker == null)
		{
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private final void recycleVelocityTracker()
	{
		if (mVelocityTracker != null)
		{
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////

	private final void buildScrollParents(View origin)
	{
		final LinkedList<DragScrollParent> scrollParents = mScrollParents;

		scrollParents.clear();
		for (View view = origin; view != null; view = view.getParent() != null
				&& view.getParent() instanceof View ? (View) view.getParent()
				: null)
		{
			if (view instanceof DragScrollParent)
			{
				// Front insertion leaves the outermost ancestor first.
				scrollParents.addFirst((DragScrollParent) view);
			}
		}
	}

	private final void mapCoordinatesFromParents(int[] coordinates)
	{
		// Screen to local: applied outermost to innermost.
		for (DragScrollParent parent : mScrollParents)
		{
			parent.mapCoordinatesFromParent(coordinates);
		}
	}

	private final void mapCoordinatesToParents(int[] coordinates)
	{
		// Local to screen: applied innermost to outermost, the reverse of
		// mapCoordinatesFromParents.
		for (int i = mScrollParents.size() - 1; i >= 0; i--)
		{
			mScrollParents.get(i).mapCoordinatesToParent(coordinates);
		}
	}

	private final float getParentScale()
	{
		float result = 1.0f;
		for (DragScrollParent scrollParent : mScrollParents)
		{
			float scaleFactor = scrollParent.getParentScaleFactor();
			// Zero factors are skipped: 0.9, 0 and 0.8 give 0.72.
			result = scaleFactor != 0.0f ? scaleFactor * result : result;
		}
		return result;
	}
}
